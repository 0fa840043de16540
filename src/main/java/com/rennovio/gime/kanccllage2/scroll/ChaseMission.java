/*
 * Runs a chase in which the player follows a lead enemy until the lead has moved goal pixels from
 * where it started, ending with a helicopter pickup. updateSection is polled for progress. It lays
 * obstacles one screen ahead as the player enters new screens, measures the lead's travel, and
 * spawns bosses at thirds and four fifths of the goal. On reaching the goal it brings in the
 * helicopter and sends the lead toward it. updateFrame then runs the ending: the lead must board
 * before the player, and once the finished and failed flags are both set the helicopter retreats
 * with a ChaseCallback that reports completion to the scene. setScene and setLead must run before
 * updateSection, which reads both player and lead, and onGameOver sets spawnPaused so the next
 * updateFrame ends the mission at once.
 */
package com.rennovio.gime.kanccllage2.scroll;

import static com.renrira.game.fw.activity.RGame.CAMERA_HALF_WIDTH;
import static com.renrira.game.fw.activity.RGame.CAMERA_WIDTH;
import static com.renrira.game.fw.activity.RGame.SCALE_FACTOR;

import com.badlogic.gdx.math.MathUtils;
import com.rennovio.gime.kanccllage2.actions.Enemy;
import com.rennovio.gime.kanccllage2.actions.Monster;
import com.rennovio.gime.kanccllage2.actions.Player;
import com.rennovio.gime.kanccllage2.actions.Target;
import com.rennovio.gime.kanccllage2.animation.Helicopter;
import com.rennovio.gime.kanccllage2.actions.BaseActor;
import com.rennovio.gime.kanccllage2.mission.MissionHandler;
import com.rennovio.gime.kanccllage2.pool.BulletPool;
import com.rennovio.gime.kanccllage2.pool.HelicopterPool;
import com.rennovio.gime.kanccllage2.pool.ObstaclePool;
import com.rennovio.gime.kanccllage2.pool.OldManPool;
import com.rennovio.gime.kanccllage2.pool.ZombiePool;
import com.rennovio.gime.kanccllage2.scene.GameScene;

public class ChaseMission extends MissionHandler {

    private Enemy lead;
    private Helicopter helicopter;
    private Player player;
    private int textIndex;
    /**
     * Counts screens whose left edge the player has passed; obstacles are laid in screen
     * screenIndex right after it is raised.
     */
    private int screenIndex;
    // x position of the lead when the chase started
    private float leadStartX;

    public ChaseMission() {
        super(4);
    }

    @Override
    public void setScene(GameScene scene) {
        this.player = scene.getMainCharacter();
        super.setScene(scene);
    }

    public void setLead(Enemy lead) {
        this.lead = lead;
        leadStartX = lead.getX();
        // Besides recording the start, this hands the scene a position goal pixels past the lead's
        // start, plus 200 scaled pixels and 1.75 half camera widths.
        this.scene.moveCharacterX(leadStartX + goal + 200 * SCALE_FACTOR + 1.75f*CAMERA_HALF_WIDTH);
    }

    @Override
    public int updateSection() {
        // Result codes: 3 when the goal is reached, 1 only on the call that crosses the first
        // third, 2 on the call that crosses two thirds, and 0 otherwise.
        int state = 1;
        // This fires at most once per call even if the player skipped screens. With a camera width
        // of 1000 and scale 1, passing x 1000 raises screenIndex from 1 to 2 and lays obstacles
        // between 2150 and 2850, one screen ahead.
        if (this.player.getX() > this.screenIndex * CAMERA_WIDTH) {
            this.screenIndex++;
            float xmin = this.screenIndex * CAMERA_WIDTH + 150.0f * SCALE_FACTOR;
            float xmax = (this.screenIndex + 1) * CAMERA_WIDTH - 150.0f * SCALE_FACTOR;
            // xlim is the midpoint, and the pair branch keeps each obstacle at least 120 scaled
            // pixels from it, so with the numbers above one obstacle lands in 2150 to 2380 and the
            // other in 2620 to 2850.
            float xlim = (xmin + xmax) * 0.5f;
                // Even odds between one obstacle anywhere in the range and two split across the
                // midpoint; the type is drawn from 0 to 8 inclusive.
                if (MathUtils.randomBoolean()) {
                    ObstaclePool.get().spawnObstacle(MathUtils.random(0, 8), this.difficulty, 1, 0,
                            MathUtils.random(xmin, xmax));
                } else {
                    ObstaclePool.get().spawnObstacle(MathUtils.random(0, 8), this.difficulty, 1, 0,
                            MathUtils.random(xmin, xlim - 120.0f * SCALE_FACTOR));
                    ObstaclePool.get().spawnObstacle(MathUtils.random(0, 8), this.difficulty, 1, 0,
                            MathUtils.random(120.0f * SCALE_FACTOR + xlim, xmax));
                }
        }
        // Progress is the lead's travel, not the player's, so count and the hud follow the lead.
        this.count = lead.getX() - leadStartX;
        checkEnrage();
        if (this.count >= this.goal) {
            state = 3;
            hud.setText("0m");
            this.lead.setState(2);
            this.lead.setVelocity(0.0f,0.0f);
            // The sprite is pointed at the player only while a bullet is active.
            if(this.sprite != null && BulletPool.getInstance().hasActiveBullet())
                this.sprite.setTarget((Target) player);
            hud.onMove(goal, goal);
            // The helicopter enters 200 scaled pixels ahead of the lead at a height of 250 to 300
            // scaled pixels; the lead is then switched to state 3 and aimed at the helicopter's
            // target point.
            helicopter = HelicopterPool.getInstance().spawn();
            float x = lead.getX() + 200 * SCALE_FACTOR;
            helicopter.enterAt(x, MathUtils.random(250, 300) * SCALE_FACTOR);
            this.progress = CAMERA_WIDTH * 1.75f;
            lead.setState(3);
            lead.setTarget(helicopter.getTargetX(), helicopter.getTargetY());
            // With spawnStage at 3, none of the stage checks in the else branch can match again.
            this.spawnStage = 3;
        } else {
            // The cast applies only to the pixel difference, before the division by
            // PIXELS_PER_METER.
            hud.setText((int) (this.goal - this.count) / BaseActor.PIXELS_PER_METER + "m");
            // Each stage check advances spawnStage once. The first third spawns a boss only when
            // mapStage is above 1, two thirds only when mapStage is not 2, and four fifths only
            // above 1. With a goal of 3000 these fire at counts 1000, 2000 and 2400.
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
                // In the last stage one more boss comes once the lead is past four fifths of goal.
                if (this.spawnStage == 2 && this.count >= 4 * this.goal / 5 && this.mapStage > 1) {
                    this.spawnStage++;
                    spawnBoss2();
                }
                state = 0;
            }
        }
        return state;
    }

    @Override
    public void onPreUpdate(float delta) {

    }

    @Override
    public void onPostUpdate(float delta) {

    }

    @Override
    public void onIdleUpdate(float delta) {

    }

    @Override
    public int getTimeLimit(float... arr) {
        return 0;
    }

    @Override
    public void updateTimers(float delta) {
        // Periodically toggle the go hint depending on how far the player is from the lead
        if(state == 3){
            this.spawnTimer += delta;
            if(this.spawnTimer > this.spawnPeriod){
                float xa = player.getX();
                // xMid is how far the player is ahead of the lead. With a camera width of 1000, a
                // player at 5200 and a lead at 4000 give 1200, which hides the hint, while -1200
                // shows it. Between those bounds the timer is not reset, so the check repeats on
                // each later call.
                float xMid = xa - lead.getX();
                if(count < this.goal * 0.9f){
                    if(xMid > CAMERA_WIDTH) {
                        if (hud != null)
                            hud.setGoVisible(false);
                        this.spawnTimer = 0.0f;
                    }
                    else if (xMid < -CAMERA_WIDTH) {
                        if (hud != null)
                            hud.setGoVisible(true);
                        this.spawnTimer = 0.0f;
                    }
                }
            }
        }
        super.updateTimers(delta);
    }

    @Override
    public void reset2() {
        super.reset2();
        this.spawnPaused = false;
        // leadStartX is taken again only if a lead is already set; otherwise setLead records it.
        if(lead != null)
            leadStartX = lead.getX();
        this.screenIndex = 0;
        // spawnPeriod sets how often updateTimers checks the hint.
        spawnPeriod = 5.0f;
        // spawn obstacle
        if(MathUtils.randomBoolean())
            ObstaclePool.get().spawnObstacle(MathUtils.random(0, 8), this.difficulty,
                1, 0,
                MathUtils.random( CAMERA_HALF_WIDTH, CAMERA_WIDTH - 100.0f * SCALE_FACTOR));
        // The progress display restarts at 0 of goal; updateSection sets it to goal of goal on
        // arrival.
        hud.onMove(0, goal);
    }

    @Override
    public void spawnZombie() {
        // Nothing spawns while the pool already holds maxZombies or more. A null from spawnRandom
        // is skipped, and while the mission is enraged each new monster is enraged with 7.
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
    public void updateFrame(float delta) {
        // spawnPaused is set by onGameOver. This path hides the sprite and the player, removes
        // them from the pool and ends the mission directly, without the helicopter.
        if (this.spawnPaused) {
            if (this.sprite != null) {
                this.sprite.setState(4);
                ZombiePool.getInstance().unregister(this.sprite);
                this.sprite.setVisible(false);
            }
            this.player.setVisible(false);
            this.player.setState(4);
            ZombiePool.getInstance().unregister(this.player);
            this.bossActive = true;
            this.scene.onMissionFinished(this);
            setStage(5);
            return;
        }
        // The helicopter is used without a null check, so this relies on updateSection having
        // reached the goal. The player's contact below counts only after the lead has boarded.
        if (!this.leadBoarded && this.helicopter.isHitBy(this.lead)) {
            this.leadBoarded = true;
            ZombiePool.getInstance().unregister(this.lead);
            this.lead.setVelocity(0.0f, 0.0f);
            this.lead.setState(2);
            this.lead.setVisible(false);
        }
        if (!this.finished && this.helicopter.isHitBy(this.player) && this.leadBoarded) {
            this.finished = true;
            this.scene.setPauseChanged(false);
            this.player.setState(4);
            this.player.setVelocity(0.0f, 0.0f);
            this.scene.onControlsChanged(false);
            this.player.setVisible(false);
            ZombiePool.getInstance().unregister(this.player);
            if (!this.failed && this.sprite != null && BulletPool.getInstance().hasActiveBullet()) {
                this.sprite.setTarget(this.helicopter.getTargetX(), this.helicopter.getTargetY());
                this.sprite.setState(4);
            }
        }
        // The failed flag is raised once the player has boarded and either no bullet is active,
        // the helicopter is flying, or the sprite touches it.
        if (this.finished && !this.failed && (!BulletPool.getInstance().hasActiveBullet() || this.helicopter.isFlying()
                || this.helicopter.isHitByShape(this.sprite))) {
            this.failed = true;
            if (this.sprite != null) {
                ZombiePool.getInstance().unregister(this.sprite);
                this.sprite.setState(4);
                this.sprite.setVisible(false);
            }
        }
        // With both flags set, the helicopter retreats and its ChaseCallback reports the finished
        // mission to the scene.
        if (this.failed && this.finished) {
            ZombiePool.getInstance().unregister(this.sprite);
            ZombiePool.getInstance().unregister(this.player);
            this.bossActive = true;
            this.helicopter.retreat(new ChaseCallback(this));
            setStage(5);
        }
        // Timers update on every frame that does not take the spawnPaused return above.
        updateTimers(delta);
    }

    @Override
    public void onGameOver() {
        // The lead goes back to OldManPool here, and the next updateFrame ends the mission through
        // the spawnPaused branch.
        spawnPaused = true;
        OldManPool.getInstance().release(lead);
        setStage(4);
    }
}
