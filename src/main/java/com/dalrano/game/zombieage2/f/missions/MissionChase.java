/*
 * Runs a mission where progress is how far a followed zombie has moved from where following began.
 * Each getPhase call spawns obstacles as the player enters a new camera-width section and updates
 * the distance readout. The call also fires spawnBoss3 at up to three milestones, and drops a
 * helicopter once the target covers targetValue. updateEnrage then waits for the helicopter to
 * reach the target and then the player, hides and unregisters them, and starts the death sequence
 * either directly or through ChaseCallback after the retreat. followTarget must run before
 * getPhase, because getPhase reads target.
 */
package com.dalrano.game.zombieage2.f.missions;

import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.actor.PlayerCharacter;
import com.dalrano.game.zombieage2.actor.Unit;
import com.dalrano.game.zombieage2.actor.UnitBase;
import com.dalrano.game.zombieage2.actor.Zombie;
import com.dalrano.game.zombieage2.actor.Zombie2;
import com.dalrano.game.zombieage2.aerial.Helicopter;
import com.dalrano.game.zombieage2.mission.MissionHandler;
import com.dalrano.game.zombieage2.pool.HelicopterPool;
import com.dalrano.game.zombieage2.pool.ObstaclePool;
import com.dalrano.game.zombieage2.pool.OldManPool;
import com.dalrano.game.zombieage2.pool.SpritePool;
import com.dalrano.game.zombieage2.pool.ZombiePool;
import com.dalrano.game.zombieage2.popup.LevelScene;

public class MissionChase extends MissionHandler {
	private Zombie target;
	private int labelIndex;
	private Helicopter boss;
	private PlayerCharacter player3;
	private int stage3;
	private float startX;

	public MissionChase() {
		super(4);
	}

	@Override
	public void setScreen(LevelScene screen) {
		// The player is cached before the base setup so that getPhase, updateSpawning and
		// updateEnrage can use it.
		player3 = screen.getPlayer();
		super.setScreen(screen);
	}

	public void followTarget(Zombie z) {
		target = z;
		startX = target.getX();
		// The camera is placed ahead of the target's start by the whole run length plus fixed
		// offsets; with startX 100, targetValue 1000, SCALE_FACTOR 1 and CAMERA_HALF_WIDTH 400 it
		// goes to 100+1000+200+700 = 2000.
		screen.moveCamera(startX + targetValue + 200 * RGame.SCALE_FACTOR + 1.75f * RGame.CAMERA_HALF_WIDTH);
	}

	@Override
	public int getPhase() {
		int p = 1;

		// stage3 counts sections already filled, and one section is filled per call. With
		// CAMERA_WIDTH 800 and SCALE_FACTOR 1, reaching stage3 1 gives xs 950, xe 1450 and xmid
		// 1200, so a split pair lands in 950..1080 and 1320..1450, keeping a 240-wide gap in the
		// middle.
		if (player3.getX() > stage3 * RGame.CAMERA_WIDTH) {
			++stage3;
			float xs = stage3 * RGame.CAMERA_WIDTH + 150 * RGame.SCALE_FACTOR;
			float xe = (stage3 + 1) * RGame.CAMERA_WIDTH - 150 * RGame.SCALE_FACTOR;
			float xmid = (xs + xe) * 0.5f;
			if (MathUtils.randomBoolean()) {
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

		// Progress follows the target zombie, not the player.
		progress = target.getX() - startX;
		checkEnrage();

		// Reaching the goal stops the target, places the helicopter 200 scaled units past it, and
		// sends the target toward the helicopter. Setting killCount to 3 shuts off the milestone
		// checks, and the call returns phase 3.
		if (progress >= targetValue) {
			// spawn the boss
			listener.setProgressText("0m");
			target.setState(2);
			target.setVelocity(0, 0);
			if (scene != null && SpritePool.getInstance().isAnyBusy()) scene.setTarget((Unit) player3);
			listener.setProgressRange(targetValue, targetValue);

			boss = HelicopterPool.getInstance().obtain();

			float x = target.getX() + 200 * RGame.SCALE_FACTOR;
			float y = MathUtils.random(250, 300) * RGame.SCALE_FACTOR;

			boss.drop(x, y);
			lastProgress = 1.75f * RGame.CAMERA_WIDTH;
			target.setState(3);
			target.setTarget(boss.getTargetX(), boss.getTargetY());

			killCount = 3;

			p = 3;
		}
		else {
			// The remaining distance is cast to int and then divided by hitRadius, so 600 left
			// with a hitRadius of 20 shows "30m".
			listener.setProgressText((int) (targetValue - progress) / UnitBase.hitRadius + "m");

			// killCount latches the milestones at one third, two thirds and four fifths, so each
			// fires at most once, in order, and at most one per call. The first and third call
			// spawnBoss3 only when difficulty is above 1; the second calls it unless difficulty is
			// 2.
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

				// The call that passes two thirds returns 2, and the call that passes one third
				// keeps the default 1. All later calls return 0 until the goal.
				p = 2;
			}
			else {
				// This third check is latched by moving killCount to 3, so above 80% it calls
				// spawnBoss3 once.
				if (killCount == 2 && progress >= targetValue * 4 / 5) {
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
		// Only in state 3 does the idle timer run. After idleLimit, a player more than one camera
		// width ahead of the target gets setPanning(false), and one more than a width behind gets
		// setPanning(true). The timer resets only when a hint is sent, so once the limit passes
		// the check repeats every frame.
		if (state == 3) {
			idleTime += delta;

			if (idleTime > idleLimit) {
				float dx = player3.getX() - target.getX();

				// if the progress crossed 90%, do not send any more messages
				if (progress < targetValue * 0.9f) {
					if (dx > RGame.CAMERA_WIDTH) {
						if (listener != null) listener.setPanning(false);
						idleTime = 0;
					}
					else if (dx < -RGame.CAMERA_WIDTH) {
						// show go
						if (listener != null) listener.setPanning(true);
						idleTime = 0;
					}
				}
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
		// announced is set by onComplete; in that case everything is torn down at once and the
		// death sequence starts without waiting for the helicopter.
		if (announced == true) {
			if (scene != null) {
				scene.setState(4);
				ZombiePool.getInstance().unregister(scene);
				scene.setVisible(false);
			}

			player3.setVisible(false);
			player3.setState(4);
			ZombiePool.getInstance().unregister(player3);

			active = true;

			screen.startDeathSequence(this);

			setState(5);
		}
		else {
			// check if the boss destroyed the target
			if (warned == false && boss.overlapsItem(target) == true) {
				warned = true;

				ZombiePool.getInstance().unregister(target);
				target.setVelocity(0, 0);
				target.setState(2);
				target.setVisible(false);
			}

			// enraged mode
			if (started == false && boss.overlapsBullet(player3) == true && warned) {
				started = true;
				screen.onPauseChanged(false);

				// player
				player3.setState(4);
				player3.setVelocity(0, 0);
				screen.setInputEnabled(false);
				player3.setVisible(false);
				ZombiePool.getInstance().unregister(player3);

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
				ZombiePool.getInstance().unregister(player3);

				active = true;

				// strike complete
				boss.retreat(new ChaseCallback(this));

				setState(5);
			}

			updateSpawning(delta);
		}
	}

	@Override
	public int computePhase(float... params) {
		// Always 0 for this mission.
		return 0;
	}

	@Override
	public void spawnZombie() {
		// No spawn once the pool already holds maxZombies.
		if (ZombiePool.getInstance().getAllZombies().size >= maxZombies) return;

		int zombie_type = rollSpawnType();
		Zombie2 z = ZombiePool.getInstance().spawnRandomZombie(zombie_type, zombieLevel, level.getType());

		// Zombies spawned after checkEnrage has set enraged start enraged too.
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
		announced = false;
		// startX is reset only when a target exists; otherwise followTarget sets it.
		if (target != null) startX = target.getX();
		stage3 = 0;

		// idleLimit is measured in the same units as the delta passed to updateSpawning.
		idleLimit = 5f;

		// There is a coin-flip chance of one obstacle in the opening screen, between half a camera
		// width and a full width less 100 scaled.
		if (MathUtils.randomBoolean()) {
			ObstaclePool.getInstance().obtainObstacle(MathUtils.random(0, 8), zombieLevel, 1, 0, MathUtils.random(
					RGame.CAMERA_HALF_WIDTH, RGame.CAMERA_WIDTH - 100 * RGame.SCALE_FACTOR));
		}

		listener.setProgressRange(0, targetValue);
	}

	@Override
	public void onComplete() {
		announced = true;
		// The followed zombie is returned to OldManPool when the mission completes.
		OldManPool.getInstance().release(target);
		setState(4);
	}
}
