/*
 * Runs a mission where progress is the player's own distance from the x it had on the first
 * getPhase call. As the player enters each new camera-width section, getPhase spawns a rock
 * barrier, one obstacle or a split pair. The same call shows a remaining-metre count that only
 * ever decreases and fires spawnBoss3 at the one-third, two-thirds and four-fifths milestones. At
 * the goal it drops a helicopter near the camera and returns phase 3. updateEnrage waits for the
 * helicopter to reach the player, then starts the death sequence directly or through
 * RacingCallback after the retreat.
 */
package com.dalrano.game.zombieage2.f.missions;

import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.zombieage2.actor.PlayerCharacter;
import com.dalrano.game.zombieage2.actor.UnitBase;
import com.dalrano.game.zombieage2.actor.Zombie2;
import com.dalrano.game.zombieage2.aerial.Helicopter;
import com.dalrano.game.zombieage2.mission.MissionHandler;
import com.dalrano.game.zombieage2.pool.HelicopterPool;
import com.dalrano.game.zombieage2.pool.ObstaclePool;
import com.dalrano.game.zombieage2.pool.SpritePool;
import com.dalrano.game.zombieage2.pool.ZombiePool;
import com.dalrano.game.zombieage2.popup.LevelScene;

public class MissionRacing extends MissionHandler {
	/**
	 * Public and static, so one value is shared by every instance.
	 */
	public static int racerCount;

	private int labelIndex;
	private PlayerCharacter player4;
	private Helicopter boss;
	private int stage4;
	private float startX;

	private int minRemaining;
	private int spawnCount;

	public MissionRacing() {
		super(5);
	}

	@Override
	public void setScreen(LevelScene screen) {
		player4 = screen.getPlayer();
		super.setScreen(screen);
	}

	@Override
	public int getPhase() {
		int p = 1;
		float dux = player4.getX();

		// initMission clears startX to 0, so the first getPhase call latches the player's current
		// x as the start.
		if (startX == 0) {
			startX = dux;
		}

		if (dux > stage4 * RGame.CAMERA_WIDTH) {
			++stage4;
			int rType;
			float xs = stage4 * RGame.CAMERA_WIDTH + 150 * RGame.SCALE_FACTOR;
			float xe = (stage4 + 1) * RGame.CAMERA_WIDTH - 150 * RGame.SCALE_FACTOR;
			float xmid = (xs + xe) * 0.5f;

			// rType is chosen from 0..2 while spawnCount is below 2, from 0..1 while it is below
			// 4, and is 0 after that; MathUtils.random on ints includes both ends.
			if (spawnCount < 2) rType = MathUtils.random(0, 2);
			else if (spawnCount < 3) rType = MathUtils.random(0, 1);
			else if (spawnCount < 4) rType = MathUtils.random(0, 1);
			else rType = 0;

			if (rType == 0) {
				// minRemaining starts at 100000, so a rock barrier is chosen until the readout
				// drops to 20 metres or less.
				if (minRemaining > 20) {
					ObstaclePool.getInstance().spawnRockBarrier(zombieLevel, MathUtils.random(xs, xe));
				}
				else {
					ObstaclePool.getInstance().obtainObstacle(MathUtils.random(0, 8), zombieLevel, 1, 0,
						MathUtils.random(xs, xe));
				}
			}
			else if (rType == 1) {
				ObstaclePool.getInstance().obtainObstacle(MathUtils.random(0, 8), zombieLevel, 1, 0,
					MathUtils.random(xs, xe));
			}
			else {
				// left one
				ObstaclePool.getInstance().obtainObstacle(MathUtils.random(0, 8), zombieLevel, 1, 0,
					MathUtils.random(xs, xmid - 120 * RGame.SCALE_FACTOR));

				// right one
				ObstaclePool.getInstance().obtainObstacle(MathUtils.random(0, 8), zombieLevel, 1, 0,
					MathUtils.random(xmid + 120 * RGame.SCALE_FACTOR, xe));
			}
		}

		dux = player4.getX();
		progress = dux - startX;
		checkEnrage();

		if (progress >= targetValue) {
			// spawn the boss
			listener.setProgressText("0m");
			boss = HelicopterPool.getInstance().obtain();

			// The helicopter is placed relative to the camera, because the player is the one being
			// chased here.
			float x = screen.getCameraX() + 200 * RGame.SCALE_FACTOR;
			float y = MathUtils.random(225, 275) * RGame.SCALE_FACTOR;

			boss.drop(x, y);
			lastProgress = 1.75f * RGame.CAMERA_WIDTH;
			screen.moveCamera(x + 1.75f * RGame.CAMERA_HALF_WIDTH);

			killCount = 3;

			p = 3;
		}
		else {
			// This rounds up, so (1000 - 390) / 20 = 30.5 shows as 31.
			int remaining = (int) Math.ceil((targetValue - progress) / UnitBase.hitRadius);
			// The text only updates when the count falls, so moving backward never raises the
			// shown distance.
			if (remaining < minRemaining) {
				minRemaining = remaining;

				listener.setProgressText(minRemaining + "m");
			}

			// These milestones follow the same latch and difficulty rules as the chase, and return
			// 1 at one third and 2 at two thirds.
			if (killCount == 0 && progress >= targetValue / 3) {
				killCount = 1;
				if (difficulty > 1) {
					spawnBoss3();
				}
			}
			else if (killCount == 1 && progress >= targetValue * 2 / 3) {
				killCount = 2;
				if (difficulty != 2) {
					spawnBoss3();
				}

				p = 2;
			}
			else {
				// Same as the chase: this check runs once, on the first call past 80%.
				if (killCount == 2 && player4.getX() - startX >= targetValue * 4 / 5) {
					killCount = 3;
					if (difficulty > 1) {
						spawnBoss3();
					}
				}

				p = 0;
			}
		}

		return p;
	}

	@Override
	public void updateSpawning(float delta) {
		if (state == 3) {
			idleTime += delta;

			// Every idleLimit the player's movement since the last check is measured against
			// anchorX. A forward gain of more than 0 and less than 2.5 camera widths, while below
			// 90% progress, shows the go hint. The timer resets after every check.
			if (idleTime > idleLimit) {
				float dux = player4.getX();
				float f = dux - anchorX;
				anchorX = dux;

				if (f > 0 && f < 2.5f * RGame.CAMERA_WIDTH && progress < targetValue * 0.9f) {
					DebugLog.info("MissionRacing:: show Go message!!!!");
					if (listener != null) listener.setPanning(true);
				}

				idleTime = 0;
			}
		}

		super.updateSpawning(delta);
	}

	@Override
	public void updateIntro(float delta) {
	}

	@Override
	public void updateWait(float delta) {
	}

	@Override
	public void updateTransition(float delta) {
	}

	@Override
	public void updateEnrage(float delta) {
		// When onComplete has set announced, the player and scene are removed at once and the
		// death sequence starts.
		if (announced == true) {
			if (scene != null) {
				scene.setState(4);
				ZombiePool.getInstance().unregister(scene);
				scene.setVisible(false);
			}

			player4.setVisible(false);
			player4.setState(4);
			ZombiePool.getInstance().unregister(player4);

			active = true;

			screen.startDeathSequence(this);

			setState(5);
		}
		else {
			// enraged mode
			if (started == false && boss.overlapsBullet(player4) == true) {
				started = true;
				screen.onPauseChanged(false);

				// player
				player4.setState(4);
				player4.setVelocity(0, 0);
				screen.setInputEnabled(false);
				player4.setVisible(false);
				ZombiePool.getInstance().unregister(player4);

				if (!finished && scene != null && SpritePool.getInstance().isAnyBusy()) {
					scene.setTarget(boss.getTargetX(), boss.getTargetY());
					scene.setState(4);
				}
			}

			// check if strike completed
			if (started == true && !finished && (!SpritePool.getInstance().isAnyBusy() || boss.isActive() || boss
				.overlapsBullet(scene))) {
				finished = true;

				// remove bonus scene
				if (scene != null) {
					ZombiePool.getInstance().unregister(scene);
					scene.setState(4);
					scene.setVisible(false);
				}
			}

			if (finished && started) {
				// remove the player and the scene and move to death mode
				ZombiePool.getInstance().unregister(scene);
				ZombiePool.getInstance().unregister(player4);

				active = true;

				// strike complete
				boss.retreat(new RacingCallback(this));

				setState(5);
			}

			updateSpawning(delta);
		}
	}

	@Override
	public int computePhase(float... params) {
		return 0;
	}

	@Override
	public void spawnZombie() {
		if (ZombiePool.getInstance().getAllZombies().size >= maxZombies) return;

		int zombie_type = rollSpawnType();
		Zombie2 z = ZombiePool.getInstance().spawnRandomZombie(zombie_type, zombieLevel, level.getType());

		if (z != null && enraged) {
			z.enrage(7);
		}
	}

	@Override
	public String getTitle() {
		return formatTime(labelIndex);
	}

	@Override
	public void initMission() {
		super.initMission();
		spawnCount = 0;
		announced = false;
		startX = 0;
		stage4 = 0;

		if (MathUtils.randomBoolean()) {
			ObstaclePool.getInstance().obtainObstacle(MathUtils.random(0, 8), zombieLevel, 1, 0, MathUtils.random(
				RGame.CAMERA_HALF_WIDTH, RGame.CAMERA_WIDTH - 100 * RGame.SCALE_FACTOR));
		}

		// This sentinel sits above any real metre count, so the first computed remaining value is
		// always shown.
		minRemaining = 100000;
	}

	@Override
	public void onComplete() {
		announced = true;
		setState(4);
	}
}
