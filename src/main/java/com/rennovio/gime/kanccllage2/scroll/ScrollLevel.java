/*
 * Runs a distance-based mission. setChopperDelay adds each delta to distanceTravelled through
 * setTargetCount, or, after onGameOver, hides the actors and completes the mission. getKind places
 * obstacles a section ahead, updates the distance title and fires boss waves. Once the distance is
 * covered, getKind spawns the helicopter and returns 3. Touching the helicopter starts the end
 * sequence in setChopperDelay, which finally sends the helicopter off with a StageCallback.
 */
package com.rennovio.gime.kanccllage2.scroll;

import com.badlogic.gdx.math.MathUtils;
import com.rennovio.gime.kanccllage2.actions.Monster;
import com.rennovio.gime.kanccllage2.animation.Helicopter;
import com.rennovio.gime.kanccllage2.mission.MissionHandler;
import com.rennovio.gime.kanccllage2.pool.BulletPool;
import com.rennovio.gime.kanccllage2.pool.HelicopterPool;
import com.rennovio.gime.kanccllage2.pool.ObstaclePool;
import com.rennovio.gime.kanccllage2.pool.ZombiePool;
import com.rennovio.gime.kanccllage2.scene.GameScene;
import com.renrira.game.fw.activity.RGame;

/**
 * Scrolling mission: obstacles are spawned per screen section and the level ends
 * once the character has covered the set distance and reached the helicopter.
 */
public class ScrollLevel extends MissionHandler {
    /**
     * The last whole distance shown in the title; the title is rebuilt only when this value
     * changes.
     */
    private int remainingDistance;
    /**
     * Assigned only when getKind sees the distance covered, and the normal branch of
     * setChopperDelay reads it, so that branch relies on getKind having run first.
     */
    private Helicopter target;
    private int sectionIndex;

    public ScrollLevel() {
        super(0);
    }

    @Override
    public void setEngine(GameScene gameScene) {
        mainCharacter = gameScene.getMainCharacter();
        super.setEngine(gameScene);
    }

    @Override
    public int getKind() {
        // Advances at most one section per call, and the obstacles go into the section ahead of
        // the one just entered.
        if (mainCharacter.getX() > sectionIndex * RGame.CAMERA_WIDTH) {
            sectionIndex++;
            // There is a margin of 150 scaled units at each end. For example, with a width of 800
            // and scale 1, entering section 1 gives start 950, end 1450 and center 1200.
            float start = sectionIndex * RGame.CAMERA_WIDTH + 150 * RGame.SCALE_FACTOR;
            float end = (sectionIndex + 1) * RGame.CAMERA_WIDTH - 150 * RGame.SCALE_FACTOR;
            float center = (start + end) * 0.5f;
            // Half the time one obstacle goes anywhere in the range. Otherwise two are placed,
            // each kept 120 scaled units from the center, which in the example gives ranges of
            // 950–1080 and 1320–1450. The kind index runs from 0 to 8 inclusive.
            if (MathUtils.randomBoolean()) {
                ObstaclePool.get().spawnObstacle(MathUtils.random(0, 8), spawnY, 1, 0,
                        MathUtils.random(start, end));
            } else {
                ObstaclePool.get().spawnObstacle(MathUtils.random(0, 8), spawnY, 1, 0,
                        MathUtils.random(start, center - 120 * RGame.SCALE_FACTOR));
                ObstaclePool.get().spawnObstacle(MathUtils.random(0, 8), spawnY, 1, 0,
                        MathUtils.random(120 * RGame.SCALE_FACTOR + center, end));
            }
        }

        if (distanceTravelled >= totalDistance) {
            target = HelicopterPool.getInstance().spawn();
            float x = gameScene.getCameraCenter() + 200 * RGame.SCALE_FACTOR;
            // The helicopter sits 200 scaled units right of the camera center, at a random height
            // of 225 to 275 scaled units.
            target.enterAt(x, MathUtils.random(225, 275) * RGame.SCALE_FACTOR);
            progress = 1.75f * RGame.CAMERA_WIDTH;
            gameScene.moveCharacterX(x + RGame.CAMERA_HALF_WIDTH * 1.75f);
            spawnStage = 3;
            return 3;
        } else {
            // Truncated to an int, so the title changes once per whole unit rather than on every
            // fractional step.
            int d = (int) (totalDistance - distanceTravelled);
            if (d != remainingDistance) {
                remainingDistance = d;
                if (listener != null) listener.onTitleChanged(formatTime(remainingDistance));
            }
            // Boss waves are tied to fixed fractions of the distance (1/3, 2/3, 4/5), and
            // spawnStage makes each fire only once, in order.
            if (spawnStage == 0 && distanceTravelled >= totalDistance / 3.0f) {
                spawnStage = 1;
                // mapStage decides which waves spawn a boss: at 1 only the second does, at 2 the
                // first and third do, and at 3 or more all three do.
                if (mapStage > 1) spawnBoss2();
                return 1;
            } else if (spawnStage == 1 && distanceTravelled >= totalDistance * 2.0f / 3.0f) {
                spawnStage = 2;
                if (mapStage != 2) spawnBoss2();
                return 2;
            } else if (spawnStage == 2 && distanceTravelled >= totalDistance * 4.0f / 5.0f) {
                spawnStage = 3;
                if (mapStage > 1) spawnBoss2();
            }
            return 0;
        }
    }

    /**
     * This setter and the next two do nothing, so these inputs have no effect on this mission.
     */
    @Override
    public void setProgress(float progress) {
    }

    @Override
    public void setElapsed(float elapsed) {
    }

    @Override
    public void setSpawnRate(float rate) {
    }

    @Override
    public void reset2() {
        super.reset2();
        sectionIndex = 0;
        // Half the time an obstacle goes into the first screen, between its middle and 100 scaled
        // units before its right edge.
        if (MathUtils.randomBoolean()) {
            // start with 1 random trap
            ObstaclePool.get().spawnObstacle(MathUtils.random(0, 8), spawnY, 1, 0,
                    MathUtils.random(RGame.CAMERA_HALF_WIDTH, RGame.CAMERA_WIDTH - 100 * RGame.SCALE_FACTOR));
        }
    }

    @Override
    public void setTargetCount(float val) {
        distanceTravelled += val;
        if (stage == 3) {
            spawnTimer += val;
            // Each spawnPeriod, the code measures how far the character has moved since the last
            // check. onScrollAdvance fires only for a forward step under 2.5 screen widths, and
            // only while less than 90% of the distance is done.
            if (spawnTimer > spawnPeriod) {
                float x = mainCharacter.getX();
                float step = x - startX;
                startX = x;
                if (step > 0 && step < 2.5f * RGame.CAMERA_WIDTH && distanceTravelled < totalDistance * 0.9f && listener != null) {
                    listener.onScrollAdvance(true);
                }
                spawnTimer = 0;
            }
        }
        updateSections();
        super.setTargetCount(val);
    }

    @Override
    public void setChopperDelay(float delta) {
        // spawnPaused is set by onGameOver. In that case both actors are hidden and unregistered
        // and the mission completes, without adding to the distance.
        if (spawnPaused) {
            if (scene != null) {
                scene.setState(4);
                ZombiePool.getInstance().unregister(scene);
                scene.setVisible(false);
            }
            mainCharacter.setVisible(false);
            mainCharacter.setState(4);
            ZombiePool.getInstance().unregister(mainCharacter);
            bossActive = true;
            gameScene.onMissionComplete(this);
            setStage(5);
        } else {
            if (!finished && target.isHitBy(mainCharacter)) {
                finished = true;
                gameScene.onPauseChanged(false);
                mainCharacter.setVelocity(0, 0);
                gameScene.onControlsChanged(false);
                mainCharacter.resetPosition();
                mainCharacter.setVisible(false);
                mainCharacter.setState(4);
                ZombiePool.getInstance().unregister(mainCharacter);
                if (!failed) {
                    if (scene != null && BulletPool.getInstance().hasActiveBullet()) {
                        scene.startShake(target.getTargetX(), target.getTargetY());
                        scene.setState(4);
                    }
                }
            }
            // After finished is set, failed becomes true as soon as no bullet is active, the
            // helicopter is flying, or the scene actor hits it.
            if (finished && !failed && (!BulletPool.getInstance().hasActiveBullet() || target.isFlying() || target.isHitBy(scene))) {
                failed = true;
                if (scene != null) {
                    scene.setState(4);
                    ZombiePool.getInstance().unregister(scene);
                    scene.setVisible(false);
                }
            }
            // With both flags set the helicopter retreats, and the StageCallback completes the
            // mission when the retreat invokes it.
            if (failed && finished) {
                ZombiePool.getInstance().unregister(scene);
                ZombiePool.getInstance().unregister(mainCharacter);
                bossActive = true;
                target.retreat(new StageCallback(this));
                setStage(5);
            }
            setTargetCount(delta);
        }
    }

    @Override
    public int getTimeLimit(float... params) {
        return 0;
    }

    @Override
    public void spawnObstacle() {
        // Spawns a monster from ZombiePool rather than an obstacle, and only while fewer than
        // maxZombies are active.
        if (ZombiePool.getInstance().getZombies().size < maxZombies) {
            int type = rollZombieType();
            boolean hard = zombieRoller.rollHard();
            Monster monster = ZombiePool.getInstance().spawnRandom(
                    type, spawnY,
                    hard);
            // A null result from the pool is skipped; while enraged is set, each new monster gets
            // enrage(7).
            if (monster != null && enraged) {
                monster.enrage(7);
            }
        }
    }

    @Override
    public String getTitle() {
        return formatTime(remainingDistance);
    }

    @Override
    public void onGameOver() {
        // The next setChopperDelay call sees spawnPaused and runs the completion branch.
        spawnPaused = true;
        setStage(4);
    }
}
