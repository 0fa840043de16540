/*
 * Runs a race in which the player must cover goal pixels from the position recorded on the first
 * progress update, ending with a helicopter pickup. updateSection lays obstacles one screen ahead
 * as the player enters new screens. It shows the remaining meters only when they shrink, spawns
 * bosses at thirds and four fifths of the goal, and on reaching the goal brings in the helicopter.
 * updateFrame then waits for the player to touch the helicopter, settles the finished and failed
 * flags, and lets the helicopter retreat with a RaceCallback that tells the scene the mission is
 * over. onGameOver sets spawnPaused so the next updateFrame ends the mission without the pickup.
 */
package com.rennovio.gime.kanccllage2.scroll;

import static com.renrira.game.fw.activity.RGame.CAMERA_HALF_WIDTH;
import static com.renrira.game.fw.activity.RGame.CAMERA_WIDTH;
import static com.renrira.game.fw.activity.RGame.SCALE_FACTOR;

import com.badlogic.gdx.math.MathUtils;
import com.rennovio.gime.kanccllage2.actions.Monster;
import com.rennovio.gime.kanccllage2.actions.Player;
import com.rennovio.gime.kanccllage2.actions.BaseActor;
import com.rennovio.gime.kanccllage2.animation.Helicopter;
import com.rennovio.gime.kanccllage2.mission.MissionHandler;
import com.rennovio.gime.kanccllage2.pool.BulletPool;
import com.rennovio.gime.kanccllage2.pool.HelicopterPool;
import com.rennovio.gime.kanccllage2.pool.ObstaclePool;
import com.rennovio.gime.kanccllage2.pool.ZombiePool;
import com.rennovio.gime.kanccllage2.scene.GameScene;
import com.renrira.game.fw.support.DebugLog;

public class DistanceRaceMission extends MissionHandler {

    private Helicopter helicopter;
    private Player player;
    private int textIndex;
    // x position of the player when the race started
    private float originX;
    /**
     * Counts screens whose left edge the player has passed; obstacles are laid in screen
     * screenIndex right after it is raised.
     */
    private int screenIndex;
    // smallest remaining distance shown so far, in meters
    private int minDistance;
    /**
     * Limits which obstacle patterns updateSection may draw; reset2 sets it to 0.
     */
    private int spawnLevel;

    public DistanceRaceMission() {
        super(5);
    }
    static public int stageCount;

    @Override
    public void setScene(GameScene scene) {
        this.player = scene.getMainCharacter();
        super.setScene(scene);
    }

    @Override
    public int updateSection() {
        int state = 1;
        float xv = player.getX();
        // An originX of exactly 0 counts as unset, so the first call after reset2 takes the
        // player's position as the race origin.
        if(originX == 0.0f)
            originX = xv;
        // This fires at most once per call. With a camera width of 1000 and scale 1, passing x
        // 2000 raises screenIndex to 3 and lays obstacles between 3150 and 3850, with a midpoint
        // of 3500.
        if(xv > screenIndex * CAMERA_WIDTH) {
            screenIndex++;
            float xmin = screenIndex * CAMERA_WIDTH + 150.0f * SCALE_FACTOR;
            float xmax = (screenIndex + 1) * CAMERA_WIDTH - 150.0f * SCALE_FACTOR;
            float xlim = (xmin + xmax) * 0.5f;
            // n picks the pattern: 0 is a mixed barrier or single obstacle, 1 a single obstacle,
            // and 2 a pair split around the midpoint. A spawnLevel below 2 allows all three, 2 or
            // 3 allows 0 and 1, and 4 or more forces 0.
            int n;
            if(spawnLevel < 2)
                n = MathUtils.random(0, 2);
            else if(spawnLevel < 3)
                n = MathUtils.random(0, 1);
            else if(spawnLevel < 4)
                n = MathUtils.random(0, 1);
            else
                n = 0;

            switch(n) {
                case 0:
                    // The mixed barrier is used only while the shown counter is above 20 meters;
                    // since minDistance starts at 100000, this also holds before the first
                    // reading.
                    if(minDistance > 20)
                        ObstaclePool.get().spawnMixedBarrier(difficulty, MathUtils.random(xmin, xmax));
                    else
                        ObstaclePool.get().spawnObstacle(MathUtils.random(0, 8), difficulty, 1, 0,
                            MathUtils.random(xmin, xmax));
                    break;
                case 1:
                    ObstaclePool.get().spawnObstacle(MathUtils.random(0, 8), difficulty, 1, 0,
                            MathUtils.random(xmin, xmax));
                    break;
                default:
                    // The pair keeps at least 120 scaled pixels either side of the midpoint, so
                    // with the numbers above the halves are 3150 to 3380 and 3620 to 3850.
                    ObstaclePool.get().spawnObstacle(MathUtils.random(0, 8), difficulty, 1, 0,
                            MathUtils.random(xmin, xlim - 120.0f * SCALE_FACTOR));
                    ObstaclePool.get().spawnObstacle(MathUtils.random(0, 8), difficulty, 1, 0,
                            MathUtils.random(120.0f * SCALE_FACTOR + xlim, xmax));
                    break;
            }
        }
        // Result codes: 3 at the goal, 1 only on the call crossing the first third, 2 on the call
        // crossing two thirds, and 0 otherwise.
        this.count = player.getX() - originX;
        checkEnrage();
        if (this.count >= this.goal) {
            state = 3;
            hud.setText("0m");
            this.helicopter = HelicopterPool.getInstance().spawn();
            // The helicopter enters 200 scaled pixels right of the camera center at a height of
            // 225 to 275 scaled pixels, and the character is moved 1.75 half camera widths past
            // that point.
            float x = this.scene.getCameraCenter() + 200 * SCALE_FACTOR;
            this.helicopter.enterAt(x, MathUtils.random(225, 275) * SCALE_FACTOR);
            this.progress = CAMERA_WIDTH * 1.75f;
            this.scene.moveCharacterX(x + 1.75f * CAMERA_HALF_WIDTH);
            // With spawnStage at 3, no stage check in the else branch can match again.
            this.spawnStage = 3;
        } else {
            // Remaining meters are rounded up and shown only when lower than any figure shown
            // before, so the counter never climbs. At 10 pixels per meter, 253 pixels left gives
            // 26m.
            int maxM = (int) Math.ceil((this.goal - this.count) / BaseActor.PIXELS_PER_METER);
            if(maxM < minDistance){
                minDistance = maxM;
                hud.setText(minDistance + "m");
            }
            // Each stage check advances spawnStage once, with the same mapStage rules for the boss
            // spawns. With a goal of 3000 they fire at 1000, 2000 and 2400 pixels covered.
            if (this.spawnStage == 0 && this.count >= this.goal / 3) {
                this.spawnStage++;
                if(this.mapStage > 1)
                    spawnBoss2();
            }
            else if (this.spawnStage == 1 && this.count >= 2 * this.goal / 3) {
                this.spawnStage++;
                if(this.mapStage != 2)
                    spawnBoss2();
                state = 2;
            }
            else {
                // In the last stage one more boss comes once past four fifths of goal.
                if (this.spawnStage == 2 && player.getX() - originX >= 4 * this.goal / 5 && this.mapStage > 1) {
                    this.spawnStage++;
                    spawnBoss2();
                }
                state = 0;
            }
        }
        return state;
    }

    @Override
    public void updateTimers(float delta) {
        // This uses the inherited state field. Every spawnPeriod, the player's x is compared with
        // startX from the previous check and then stored as the new startX.
        if(state == 3){
            // Periodically show the go hint once the player has moved on
            this.spawnTimer += delta;
            if (this.spawnTimer > this.spawnPeriod) {
                float xMid = player.getX();
                float diff = xMid - startX;
                startX = xMid;
                // The hint shows only when the player moved forward by less than 2.5 camera widths
                // since the last check and under 90% of the goal is covered. With a camera width
                // of 1000, moving from 3000 to 4500 qualifies and standing still does not; the
                // hint is never hidden here.
                if(diff > 0.0f && diff < CAMERA_WIDTH * 2.5f && count < this.goal * 0.9f){
                    DebugLog.info("MissionRacing:: show Go message!!!!");
                    if (hud != null)
                        hud.setGoVisible(true);
                }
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
        // spawnPaused comes from onGameOver. The player and sprite are hidden and unregistered,
        // and the scene is told the mission finished without any pickup.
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
        // The helicopter is used unchecked, so this relies on updateSection having reached the
        // goal. Touching it disables controls and hides and unregisters the player.
        if (!this.finished && helicopter.isHitBy(player)) {
            this.finished = true;
            this.scene.setPauseChanged(false);
            player.setState(4);
            player.setVelocity(0.0f, 0.0f);
            this.scene.onControlsChanged(false);
            player.setVisible(false);
            ZombiePool.getInstance().unregister(player);
            if (!this.failed && this.sprite != null && BulletPool.getInstance().hasActiveBullet()) {
                this.sprite.setTarget(helicopter.getTargetX(), helicopter.getTargetY());
                this.sprite.setState(4);
            }
        }
        // The failed flag is raised once the player has boarded and either no bullet is active,
        // the helicopter is flying, or the sprite touches it.
        if (this.finished && !this.failed && (!BulletPool.getInstance().hasActiveBullet() || helicopter.isFlying()
                || helicopter.isHitByShape(this.sprite))) {
            this.failed = true;
            if (this.sprite != null) {
                ZombiePool.getInstance().unregister(this.sprite);
                this.sprite.setState(4);
                this.sprite.setVisible(false);
            }
        }
        // With both flags set, the helicopter retreats and its RaceCallback ends the mission in
        // the scene.
        if (this.failed && this.finished) {
            ZombiePool.getInstance().unregister(this.sprite);
            ZombiePool.getInstance().unregister(player);
            this.bossActive = true;
            this.helicopter.retreat(new RaceCallback(this));
            setStage(5);
        }
        updateTimers(delta);
    }

    @Override
    public int getTimeLimit(float... arr) {
        return 0;
    }

    @Override
    public void spawnZombie() {
        // No spawn happens at or above maxZombies; a null result is skipped, and an enraged
        // mission enrages each new monster with 7.
        if (ZombiePool.getInstance().getZombies().size < this.maxZombies) {
            int randZombie = rollZombieType();
            Monster t = ZombiePool.getInstance().spawnRandom(randZombie, this.difficulty, host.getTarget());
            if (t != null) {
                if (this.enraged)
                    t.enrage(7);
            }
        }
    }

    @Override
    public String getTitle() {
        return formatTime(textIndex);
    }

    @Override
    public void reset2() {
        super.reset2();
        spawnLevel = 0;
        this.spawnPaused = false;
        // Zero marks the origin as unset, so the next updateSection records it again.
        originX = 0.0f;
        screenIndex = 0;
        // spawn obstacle
        if(MathUtils.randomBoolean())
            ObstaclePool.get().spawnObstacle(MathUtils.random(0, 8), this.difficulty,
                    1, 0,
                    MathUtils.random( CAMERA_HALF_WIDTH, CAMERA_WIDTH - 100.0f * SCALE_FACTOR));
        // This starts high so the first remaining-distance reading is always lower and gets shown.
        minDistance = 100000;
    }

    @Override
    public void onGameOver() {
        spawnPaused = true;
        setStage(4);
    }
}
