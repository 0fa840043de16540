/*
 * Runs a mission whose progress is score, not distance: addScore adds to count until it reaches
 * goal, and then a helicopter pickup ends the run. As the player enters new screens, updateSection
 * lays obstacles one screen ahead, choosing among single obstacles, split pairs and a lone TNT.
 * The odds of a TNT attempt rise the longer none has been placed. Boss spawns are tied to TNT
 * placement near each third of the goal. updateTimers shows the go hint when no TNT is close
 * ahead, and updateFrame runs the boarding, flag and retreat sequence, reporting through
 * ObstacleRunCallback.
 */
package com.rennovio.gime.kanccllage2.scroll;

import static com.renrira.game.fw.activity.RGame.CAMERA_HALF_WIDTH;
import static com.renrira.game.fw.activity.RGame.CAMERA_WIDTH;
import static com.renrira.game.fw.activity.RGame.SCALE_FACTOR;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.rennovio.gime.kanccllage2.actions.Monster;
import com.rennovio.gime.kanccllage2.actions.Player;
import com.rennovio.gime.kanccllage2.animation.Barrier;
import com.rennovio.gime.kanccllage2.animation.Helicopter;
import com.rennovio.gime.kanccllage2.mission.MissionHandler;
import com.rennovio.gime.kanccllage2.pool.BulletPool;
import com.rennovio.gime.kanccllage2.pool.HelicopterPool;
import com.rennovio.gime.kanccllage2.pool.ObstaclePool;
import com.rennovio.gime.kanccllage2.pool.ZombiePool;
import com.rennovio.gime.kanccllage2.scene.GameScene;

public class ObstacleRunMission extends MissionHandler {

    private Helicopter helicopter;
    private Player player;
    private int textIndex;
    /**
     * obstacleStreak counts screens since the last TNT was placed; it grows with screenIndex and
     * returns to 0 only when a TNT spawns.
     */
    private int screenIndex, obstacleStreak;

    public ObstacleRunMission() {
        super(8);
    }

    @Override
    public void setScene(GameScene scene) {
        this.player = scene.getMainCharacter();
        super.setScene(scene);
    }

    @Override
    public void addScore(int type, int val) {
        // count is advanced by score here, not by position. With a goal of 20, a val of 3 on a
        // count of 7 shows 10/20.
        count += val;
        checkEnrage();
        hud.setText((int)count+"/"+(int)goal);
    }

    @Override
    public int updateSection() {
        // Result codes: 3 at the goal, 1 on the call where spawnStage leaves 0, 2 where it leaves
        // 1, and 0 otherwise.
        int state = 1;
        // This fires at most once per call. With a camera width of 1000 and scale 1, passing x
        // 1000 lays obstacles between 2150 and 2850.
        if (player.getX() > screenIndex * CAMERA_WIDTH) {
            screenIndex++;
            obstacleStreak++;
            float xmin = screenIndex * CAMERA_WIDTH + 150.0f * SCALE_FACTOR;
            float xmax = (screenIndex + 1) * CAMERA_WIDTH - 150.0f * SCALE_FACTOR;
            float xlim = (xmin + xmax) * 0.5f;
            int i;
            // MathUtils.random is inclusive at both ends. A streak up to 2 never tries a TNT, 3 or
            // 4 gives 1 in 4, 5 gives 1 in 3, 6 gives 1 in 2, and 7 or more always tries it.
            if (obstacleStreak <= 2)
                i = MathUtils.random(1, 3);
            else if (obstacleStreak < 5)
                i = MathUtils.random(0, 3);
            else if (obstacleStreak < 6)
                i = MathUtils.random(0, 2);
            else if (obstacleStreak < 7)
                i = MathUtils.random(0, 1);
            else
                i = 0;

            switch (i) {
                case 0:
                // a TNT is only placed when none is left on the track
                    if (ObstaclePool.get().getTnts().size > 0)
                        ObstaclePool.get().spawnObstacle(
                            MathUtils.random(0, 8), this.difficulty, 1, 0, MathUtils.random(xmin, xmax));
                    else {
                        // spawn single TNT
                        ObstaclePool.get().spawnTnt(this.difficulty,
                            MathUtils.random(xmin, xmax),
                            Barrier.scaledSizes[MathUtils.random(2, Barrier.scaledSizes.length - 3)]
                                + MathUtils.random(-15, 15) * SCALE_FACTOR);
                        // Only a placed TNT resets the streak; the plain obstacle in the branch
                        // above does not.
                        obstacleStreak = 0;
                        // Boss spawns look slightly ahead. With a goal of 30, stage 0 fires from a
                        // count of 9, stage 1 from 19 and stage 2 from 28. Stages 0 and 2 need
                        // mapStage above 1, and stage 1 needs mapStage other than 2. spawnStage
                        // itself is advanced by the checks after the switch, so until then every
                        // TNT repeats the same stage's check.
                        switch (spawnStage) {
                            case 0:
                                if (count + 1 >= this.goal / 3) {
                                    if(this.mapStage > 1)
                                        spawnBoss2();
                                }
                                break;
                            case 1:
                                if (count + 1 >= 2 * this.goal / 3) {
                                    if(this.mapStage != 2)
                                        spawnBoss2();
                                }
                                break;
                            case 2:
                                if (count + 2 >= this.goal) {
                                    if(this.mapStage > 1)
                                        spawnBoss2();
                                }
                                break;
                        }
                    }
                    break;
                case 1:
                // Cases 1 and 3 both give a single obstacle, so under random(1, 3) a single is
                // twice as likely as a pair.
                case 3:
                    ObstaclePool.get().spawnObstacle(MathUtils.random(0, 8), this.difficulty,
                        1, 0,
                        MathUtils.random(xmin, xmax));
                    break;
                // The two obstacles stay at least 120 scaled pixels either side of the screen
                // midpoint; with the numbers above that is 2150 to 2380 and 2620 to 2850.
                default:
                    ObstaclePool.get().spawnObstacle(MathUtils.random(0, 8), this.difficulty,
                            1, 0,
                            MathUtils.random(xmin, xlim - 120.0f * SCALE_FACTOR));
                    ObstaclePool.get().spawnObstacle(MathUtils.random(0, 8), this.difficulty,
                            1, 0,
                            MathUtils.random(120.0f * SCALE_FACTOR + xlim, xmax));
                    break;
            }
        }

        // At the goal the helicopter enters 200 scaled pixels right of the camera center at 225 to
        // 275 scaled pixels high, and the character is moved 1.75 half camera widths past it.
        // spawnStage 3 stops the stage checks below.
        if (this.count >= this.goal) {
            state = 3;
            this.helicopter = HelicopterPool.getInstance().spawn();
            float x = this.scene.getCameraCenter() + 200 * SCALE_FACTOR;
            this.helicopter.enterAt(x, MathUtils.random(225, 275) * SCALE_FACTOR);
            this.progress = CAMERA_WIDTH * 1.75f;
            this.scene.moveCharacterX(x + 1.75f * CAMERA_HALF_WIDTH);

            this.spawnStage = 3;
        } else if (this.spawnStage == 0 && count >= this.goal / 3) {
            this.spawnStage++;
        } else if (this.spawnStage == 1 && this.count >= this.goal * 2 / 3) {
            this.spawnStage++;
            state = 2;
        } else {
            state = 0;
        }
        return state;
    }

    @Override
    public int getTimeLimit(float... arr) {
        return 0;
    }

    @Override
    public void spawnZombie() {
        if (ZombiePool.getInstance().getZombies().size < this.maxZombies) {
            int randZombie = rollZombieType();
            Monster t = ZombiePool.getInstance().spawnRandom(randZombie,
                    this.difficulty, host.getTarget());
            if (t != null) {
                if (this.enraged)
                    t.enrage(7);
            }
        }
    }

    @Override
    public void updateTimers(float delta) {
        // This uses the inherited state field. Only the first TNT in the pool's list is measured,
        // and the hint may show only when there is none or it lies more than 1.25 camera widths
        // ahead of the player.
        if(state == 3){
            // Periodically show the go hint while the player has moved on and no TNT is close ahead
            this.spawnTimer += delta;
            if (this.spawnTimer > this.spawnPeriod) {
                boolean flag = false;
                Array<Barrier> tnts = ObstaclePool.get().getTnts();
                if(tnts.size == 0)
                    flag = true;
                else {
                    float xa = player.getX();
                    float xMid = tnts.get(0).getAnchorX() - xa;
                    if(xMid > CAMERA_WIDTH * 1.25f)
                        flag = true;
                }
                if(flag){
                    float xMid = player.getX();
                    // startX moves only when flag is set, so after a blocked check the next diff
                    // spans more than one period. With a camera width of 1000, going from 3000 to
                    // 3800 shows the hint.
                    float diff = xMid - startX;
                    startX = xMid;
                    if(diff > 0.0f && diff < CAMERA_WIDTH * 2.5f && count < this.goal * 0.9f
                            && hud != null)
                        hud.setGoVisible(true);
                }

                // The timer restarts after every period, whether or not the hint showed.
                this.spawnTimer = 0.0f;
            }
        }
        super.updateTimers(delta);
    }

    @Override
    public void onPreUpdate(float delta) {

    }

    @Override
    public void onIdleUpdate(float delta) {

    }

    @Override
    public void onPostUpdate(float delta) {

    }

    @Override
    public void updateFrame(float delta) {
        // spawnPaused comes from onGameOver; the player and sprite are hidden and unregistered,
        // and the scene is told the mission finished without a pickup.
        if (this.spawnPaused) {
            if (this.sprite != null) {
                this.sprite.setState(4);
                ZombiePool.getInstance().unregister(this.sprite);
                this.sprite.setVisible(false);
            }
            player.setVisible(false);
            player.setState(4);
            ZombiePool.getInstance().unregister(player);
            this.bossActive = true;
            this.scene.onMissionFinished(this);
            setStage(5);
            return;
        }
        // The helicopter is used unchecked, so this relies on count having reached goal in
        // updateSection. Idle animations start before the player is hidden and set to state 4.
        if (!this.finished && this.helicopter.isHitBy(this.player)) {
            this.finished = true;
            this.scene.setPauseChanged(false);
            player.setVelocity(0.0f, 0.0f);
            this.scene.onControlsChanged(false);
            player.playIdleAnims();
            player.setVisible(false);
            player.setState(4);
            ZombiePool.getInstance().unregister(player);
            if (!this.failed && this.sprite != null && BulletPool.getInstance().hasActiveBullet()) {
                this.sprite.setTarget(this.helicopter.getTargetX(), this.helicopter.getTargetY());
                this.sprite.setState(4);
            }
        }
        // The failed flag is raised once the player has boarded and either no bullet is active,
        // the helicopter is flying, or the sprite touches it.
        if (this.finished && !this.failed && (!BulletPool.getInstance().hasActiveBullet() || helicopter.isFlying() ||
                this.helicopter.isHitByShape(this.sprite))) {
            this.failed = true;
            if (this.sprite != null) {
                this.sprite.setState(4);
                ZombiePool.getInstance().unregister(this.sprite);
                this.sprite.setVisible(false);
            }
        }
        // With both flags set, the helicopter retreats and ObstacleRunCallback ends the mission in
        // the scene.
        if (this.failed && this.finished) {
            ZombiePool.getInstance().unregister(this.sprite);
            ZombiePool.getInstance().unregister(player);
            this.bossActive = true;
            this.helicopter.retreat(new ObstacleRunCallback(this));
            setStage(5);
        }
        updateTimers(delta);
    }

    @Override
    public String getTitle() {
        return formatTime(textIndex);
    }

    @Override
    public void reset2() {
        super.reset2();
        screenIndex = 0;
        obstacleStreak = 0;
        // updateFrame sets bossActive at the end of a run, so it is cleared here for the next one.
        bossActive = false;
        // spawn obstacle
        if(MathUtils.randomBoolean())
            ObstaclePool.get().spawnObstacle(MathUtils.random(0, 8), this.difficulty,
                    1, 0,
                    MathUtils.random( CAMERA_HALF_WIDTH, CAMERA_WIDTH - 100.0f * SCALE_FACTOR));
    }

    @Override
    public void onGameOver() {
        // Only the stage and spawnPaused change here; the next updateFrame hides the player and
        // ends the mission.
        setStage(4);
        this.spawnPaused = true;
    }
}
