/*
 * Runs a mission where progress is a count raised by onSlotChanged, not by distance. getPhase
 * fills each new camera-width section with obstacles, and at most one TNT barrier exists at a
 * time. The chance of rolling TNT grows with the number of sections since the last one. Spawning a
 * TNT can fire spawnBoss3 just before a milestone is reached. getPhase moves the milestone latch
 * and drops a helicopter once the count reaches targetValue. updateEnrage then hides the player
 * and starts the death sequence directly or through SprintCallback.
 */
package com.dalrano.game.zombieage2.f.missions;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.actor.PlayerCharacter;
import com.dalrano.game.zombieage2.actor.Zombie2;
import com.dalrano.game.zombieage2.aerial.Barrier;
import com.dalrano.game.zombieage2.aerial.Helicopter;
import com.dalrano.game.zombieage2.mission.MissionHandler;
import com.dalrano.game.zombieage2.pool.HelicopterPool;
import com.dalrano.game.zombieage2.pool.ObstaclePool;
import com.dalrano.game.zombieage2.pool.SpritePool;
import com.dalrano.game.zombieage2.pool.ZombiePool;
import com.dalrano.game.zombieage2.popup.LevelScene;

public class MissionSprint extends MissionHandler {
	private int labelIndex;
	private PlayerCharacter player2;
	private Helicopter boss;
	private int stage2;
	private int spawnRun;

	public MissionSprint() {
		super(8);
	}

	@Override
	public void setScreen(LevelScene s) {
		player2 = s.getPlayer();
		super.setScreen(s);
	}

	@Override
	public void onSlotChanged(int k_num, int type) {
		// The type value is added straight to progress, and the readout shows both values
		// truncated to int, such as "4/12".
		progress += type;
		checkEnrage();
		listener.setProgressText((int) progress + "/" + (int) targetValue);
	}

	@Override
	public int getPhase() {
		int p = 1;

		if (player2.getX() > stage2 * RGame.CAMERA_WIDTH) {
			++stage2;
			// spawnRun counts sections since the last TNT and is reset to 0 when one is placed.
			++spawnRun;
			int rType;
			float xs = stage2 * RGame.CAMERA_WIDTH + 150 * RGame.SCALE_FACTOR;
			float xe = (stage2 + 1) * RGame.CAMERA_WIDTH - 150 * RGame.SCALE_FACTOR;
			float xmid = (xs + xe) * 0.5f;

			// For spawnRun up to 2 the roll is 1..3, so TNT never comes within two sections of the
			// last one. After that the range shrinks until, from spawnRun 7 on, only 0 is rolled.
			if (spawnRun <= 2) {
				rType = MathUtils.random(1, 3);
			}
			else if (spawnRun < 5) {
				rType = MathUtils.random(0, 3);
			}
			else if (spawnRun < 6) {
				rType = MathUtils.random(0, 2);
			}
			else if (spawnRun < 7) {
				rType = MathUtils.random(0, 1);
			}
			else {
				rType = 0;
			}

			if (rType == 0) {
				// While any TNT is still in the pool, a plain obstacle is placed instead of a
				// second TNT.
				if (ObstaclePool.getInstance().getTntObstacles().size > 0) {
					ObstaclePool.getInstance().obtainObstacle(MathUtils.random(0, 8), zombieLevel, 1, 0,
							MathUtils.random(xs, xe));
				}
				else {
					xs = MathUtils.random(xs, xe);

					// The height comes from scaledSpans, skipping two entries at each end, plus up
					// to 15 scaled units of jitter either way.
					ObstaclePool.getInstance().obtainTnt(zombieLevel, xs, Barrier.scaledSpans[MathUtils.random(2,
							Barrier.scaledSpans.length - 3)] + MathUtils.random(-15, 15) * RGame.SCALE_FACTOR);
					spawnRun = 0;
					// Here progress plus one (or two for the goal) is compared, so spawnBoss3
					// fires as a TNT is placed just short of a milestone. killCount is not
					// advanced here, so repeated TNTs before the milestone can call it again.
					if (killCount == 0 && progress + 1 >= targetValue / 3) {
						if (difficulty > 1) {
							spawnBoss3();
						}
					}
					else if (killCount == 1 && progress + 1 >= targetValue * 2 / 3) {
						if (difficulty != 2) {
							spawnBoss3();
						}
					}
					else if (killCount == 2 && progress + 2 >= targetValue) {
						if (difficulty > 1) {
							spawnBoss3();
						}
					}
				}
			}
			else if (rType == 1 || rType == 3) {
				ObstaclePool.getInstance().obtainObstacle(MathUtils.random(0, 8), zombieLevel, 1, 0, MathUtils.random(
						xs, xe));
			}
			else {
				// left one	
				ObstaclePool.getInstance().obtainObstacle(MathUtils.random(0, 8), zombieLevel, 1, 0, MathUtils.random(
						xs, xmid - 120 * RGame.SCALE_FACTOR));

				// right one
				ObstaclePool.getInstance().obtainObstacle(MathUtils.random(0, 8), zombieLevel, 1, 0, MathUtils.random(
						xmid + 120 * RGame.SCALE_FACTOR, xe));
			}
		}

		// The count is checked every call, so the helicopter drops on the first call after
		// onSlotChanged lifts progress to targetValue.
		if (progress >= targetValue) {
			// spawn the boss
			boss = HelicopterPool.getInstance().obtain();

			float x = screen.getCameraX() + 200 * RGame.SCALE_FACTOR;
			float y = MathUtils.random(225, 275) * RGame.SCALE_FACTOR;

			boss.drop(x, y);
			lastProgress = 1.75f * RGame.CAMERA_WIDTH;
			screen.moveCamera(x + 1.75f * RGame.CAMERA_HALF_WIDTH);
			killCount = 3;

			p = 3;
		}
		else if (killCount == 0 && progress >= targetValue / 3) {
			killCount = 1;
		}
		else if (killCount == 1 && progress >= targetValue * 2 / 3) {
			killCount = 2;
			p = 2;
		}
		else {
			p = 0;
		}

		return p;
	}

	@Override
	public void updateSpawning(float delta) {
		if (state == 3) {
			idleTime += delta;
			// The go hint is considered only when no TNT exists or the first listed TNT is more
			// than 1.25 camera widths ahead of the player. It then uses the same anchorX gain test
			// as the racing mission.
			if ((idleTime > idleLimit)) {
				boolean top = false;
				Array<Barrier> list = ObstaclePool.getInstance().getTntObstacles();
				if (list.size == 0) top = true;
				else {
					float dux = player2.getX();
					float px = list.get(0).getCenterX3();
					if (px - dux > 1.25f * RGame.CAMERA_WIDTH) top = true;
				}

				if (top) {
					float dux = player2.getX();
					float f = dux - anchorX;
					anchorX = dux;

					if (f > 0 && f < 2.5f * RGame.CAMERA_WIDTH && progress < targetValue * 0.9f) {
						if (listener != null) listener.setPanning(true);
					}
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
		if (announced == true) {
			if (scene != null) {
				scene.setState(4);
				ZombiePool.getInstance().unregister(scene);
				scene.setVisible(false);
			}

			player2.setVisible(false);
			player2.setState(4);
			ZombiePool.getInstance().unregister(player2);

			active = true;

			screen.startDeathSequence(this);

			setState(5);
		}
		else {
			// enraged mode
			if (started == false && boss.overlapsBullet(player2) == true) {
				started = true;
				screen.onPauseChanged(false);

				// player
				player2.setVelocity(0, 0);
				screen.setInputEnabled(false);
				player2.playIdleAnim();
				player2.setVisible(false);
				player2.setState(4);
				ZombiePool.getInstance().unregister(player2);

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
					scene.setState(4);
					ZombiePool.getInstance().unregister(scene);
					scene.setVisible(false);
				}
			}

			if (finished && started) {
				// remove the player and the scene and move to death mode
				ZombiePool.getInstance().unregister(scene);
				ZombiePool.getInstance().unregister(player2);

				active = true;

				// strike complete
				boss.retreat(new SprintCallback(this));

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

		stage2 = 0;
		spawnRun = 0;
		// active is cleared here so a finished run does not carry its flag into a new one.
		active = false;

		if (MathUtils.randomBoolean()) {
			ObstaclePool.getInstance().obtainObstacle(MathUtils.random(0, 8), zombieLevel, 1, 0, MathUtils.random(
					RGame.CAMERA_HALF_WIDTH, RGame.CAMERA_WIDTH - 100 * RGame.SCALE_FACTOR));
		}
	}

	@Override
	public void onComplete() {
		setState(4);
		announced = true;
	}
}
