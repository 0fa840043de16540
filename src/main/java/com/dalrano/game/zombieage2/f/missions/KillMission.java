/*
 * Runs the kill objective. onSlotChanged feeds addCount, which raises progress, checks enrage and
 * refreshes the progress text. getPhase turns progress into stages: a boss at one third, another
 * at two thirds, and at the target a helicopter, kept in director. updateEnrage then waits for the
 * helicopter to reach the player, hides and unregisters the player, lets the helicopter retreat
 * and starts the death sequence from the retreat callback. onComplete sets announced instead, so
 * the next updateEnrage call starts the death sequence at once.
 */
package com.dalrano.game.zombieage2.f.missions;

import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.actor.Zombie2;
import com.dalrano.game.zombieage2.aerial.Helicopter;
import com.dalrano.game.zombieage2.card.view.UpgradeCard;
import com.dalrano.game.zombieage2.mission.MissionHandler;
import com.dalrano.game.zombieage2.popup.LevelScene;
import com.dalrano.game.zombieage2.pool.HelicopterPool;
import com.dalrano.game.zombieage2.pool.SpritePool;
import com.dalrano.game.zombieage2.pool.ZombiePool;

/**
 * Kill mission (type 2): progress counts the kills of the mission's zombie type; at the target a
 * helicopter drops and picking up the player ends the mission.
 */
public class KillMission extends MissionHandler {
	/**
	 * Null until getPhase drops a helicopter at the target; updateEnrage's pickup branch reads it
	 * for the overlap checks, the drop target and the retreat, so that branch needs the drop to
	 * have happened first.
	 */
	protected Helicopter director;

	public KillMission() {
		this(2);
	}

	protected KillMission(int type) {
		super(type);
	}

	@Override
	public void setScreen(LevelScene screen) {
		this.player = screen.getPlayer();
		super.setScreen(screen);
	}

	/**
	 * GameData reports each kill with the zombie's type id; only the mission's type counts.
	 */
	@Override
	public void onSlotChanged(int zombieType, int count) {
		if (zombieType == level.getZombieType()) {
			addCount(count);
		}
	}

	/**
	 * Shared with CollectMission. The text truncates both floats, so progress 7 of target 20 shows
	 * "7/20"; without a listener only progress and enrage change.
	 */
	protected void addCount(int count) {
		progress += count;
		checkEnrage();
		if (listener != null) {
			listener.setProgressText((int) progress + "/" + (int) targetValue);
		}
	}

	/**
	 * Where the helicopter lands: 200 scaled units right of the camera centre, as in the survival
	 * stage.
	 */
	protected float getDropX() {
		return screen.getCameraX() + 200 * RGame.SCALE_FACTOR;
	}

	@Override
	public int getPhase() {
		// killCount serves as a stage marker from 0 to 3, so each boss threshold fires once and at
		// most one stage advances per call. With target 30, progress 10 gives stage 1 and returns
		// 1, 20 gives stage 2 and returns 2, and 30 drops the helicopter and returns 3. The target
		// is tested first, so a jump straight to it skips both bosses.
		int phase = 1;
		if (progress >= targetValue) {
			director = HelicopterPool.getInstance().obtain();
			float x = getDropX();
			// The drop lands at getDropX and at a random height of 225 to 275 scaled units.
			director.drop(x, MathUtils.random(225, 275) * RGame.SCALE_FACTOR);
			killCount = 3;
			phase = 3;
		} else if (killCount == 0 && progress >= targetValue / 3.0f) {
			killCount = 1;
			// The first-third boss comes only above difficulty 1.
			if (difficulty > 1) {
				spawnBoss3();
			}
		} else if (killCount == 1 && progress >= targetValue * 2.0f / 3.0f) {
			killCount = 2;
			// The two-thirds boss comes at every difficulty except 2.
			if (difficulty != 2) {
				spawnBoss3();
			}
			phase = 2;
		} else {
			phase = 0;
		}
		return phase;
	}

	@Override
	public void updateEnrage(float delta) {
		// Same pickup as the survival stage: onComplete skips straight to the death sequence.
		if (announced) {
			// scene may be null, in which case only the player is hidden and unregistered.
			if (scene != null) {
				scene.setState(4);
				ZombiePool.getInstance().unregister(scene);
				scene.setVisible(false);
			}
			player.setVisible(false);
			player.setState(4);
			ZombiePool.getInstance().unregister(player);
			active = true;
			screen.startDeathSequence(this);
			setState(5);
		} else {
			// The pickup starts once, when director.overlapsBullet reports the player: the pause
			// is lifted, input is cut, and the player is stopped, hidden and taken out of the
			// zombie pool.
			if (!started && director.overlapsBullet(player)) {
				started = true;
				screen.onPauseChanged(false);
				player.setVelocity(0, 0);
				screen.setInputEnabled(false);
				player.resetIdle();
				player.setVisible(false);
				player.setState(4);
				ZombiePool.getInstance().unregister(player);
				// While any pooled sprite is busy, scene is parked at the helicopter's target and
				// switched to state 4.
				if (!finished && scene != null && SpritePool.getInstance().isAnyBusy()) {
					scene.setPosition(director.getTargetX(), director.getTargetY());
					scene.setState(4);
				}
			}
			if (started && !finished) {
				// Finishing needs the pickup started plus any one of these: no busy sprite, an
				// active helicopter, or the helicopter overlapping scene.
				if (!SpritePool.getInstance().isAnyBusy() || director.isActive() || director.overlapsBullet(scene)) {
					finished = true;
					if (scene != null) {
						scene.setState(4);
						ZombiePool.getInstance().unregister(scene);
						scene.setVisible(false);
					}
				}
			}
			if (finished && started) {
				ZombiePool.getInstance().unregister(scene);
				ZombiePool.getInstance().unregister(player);
				active = true;
				// The death sequence waits for the helicopter's retreat.
				director.retreat(new UpgradeCard.UpgradeChosenListener() {
					@Override
					public void onChosen(Object param) {
						screen.startDeathSequence(KillMission.this);
					}
				});
				setState(5);
			}
			// Zombies keep spawning while the pickup is pending; the announced branch spawns none.
			updateSpawning(delta);
		}
	}

	@Override
	public void spawnZombie() {
		// New zombies stop once maxZombies are alive; while the mission is enraged, each new one
		// gets enrage(7).
		if (ZombiePool.getInstance().getAllZombies().size < maxZombies) {
			Zombie2 zombie = ZombiePool.getInstance().spawnRandomZombie(rollSpawnType(), zombieLevel, level.getType());
			if (zombie != null && enraged) {
				zombie.enrage(7);
			}
		}
	}

	@Override
	public void onComplete() {
		// Routes the next updateEnrage call into its first branch, which bypasses the helicopter.
		announced = true;
		setState(4);
	}

	@Override
	public int computePhase(float... values) {
		return 0;
	}

	/**
	 * The intro, wait and transition states have no work in this mission.
	 */
	@Override
	public void updateIntro(float delta) {
	}

	@Override
	public void updateWait(float delta) {
	}

	@Override
	public void updateTransition(float delta) {
	}
}
