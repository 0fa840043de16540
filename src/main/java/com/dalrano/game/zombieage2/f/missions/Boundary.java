package com.dalrano.game.zombieage2.f.missions;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.actor.Zombie2;
import com.dalrano.game.zombieage2.pool.ZombiePool;

/**
 * Defend mission (type 3): the player holds the line behind a barrier while zombies come in from
 * the right; progress is the time survived, and at the target the helicopter lands by the player.
 */
public class Boundary extends KillMission {
	/** The defend line; LevelScene puts the player's barrier 45 scaled units left of it. */
	public static float LIMIT;
	/** Zombies walk left up to this x and attack what holds the line there. */
	public static float leftEdge;
	private int remaining;

	public Boundary() {
		super(3);
	}

	/**
	 * Set here, when SCALE_FACTOR is known and before LevelScene.onLevelStart reads LIMIT.
	 */
	@Override
	public void initMission() {
		// LIMIT and leftEdge are static, so all Boundary instances share them and each start
		// overwrites them; with SCALE_FACTOR 1.5, LIMIT is 300.
		LIMIT = 200 * RGame.SCALE_FACTOR;
		leftEdge = LIMIT;
		super.initMission();
		// Set after super.initMission. Since -1 is never a valid count, the first updateSpawning
		// always writes the title.
		remaining = -1;
	}

	/**
	 * Kills and tokens do not count here; only time does.
	 */
	@Override
	public void onSlotChanged(int slot, int count) {
	}

	@Override
	public void updateSpawning(float delta) {
		progress += delta;
		checkEnrage();
		// The title counts down in whole seconds and is redrawn only when that number changes.
		int count = (int) (targetValue - progress);
		// Past the target the count goes negative and the title stays at 0. With target 60 and
		// progress 12.3 the count is 47; the cast truncates, so 59.9 seconds left shows 59.
		if (count >= 0 && count != remaining) {
			remaining = count;
			if (listener != null) {
				listener.setTitle(formatTime(remaining));
			}
		}
		super.updateSpawning(delta);
	}

	@Override
	protected float getDropX() {
		// The helicopter lands at the player's x, not at an offset from the camera as in
		// KillMission.
		return player.getX();
	}

	/**
	 * Zombies come in lane from the right and, in state 3, walk to leftEdge.
	 */
	@Override
	public void spawnZombie() {
		if (ZombiePool.getInstance().getAllZombies().size < maxZombies) {
			Zombie2 zombie = ZombiePool.getInstance().spawnRandomZombieInLane(rollSpawnType(), zombieLevel, type, true);
			if (zombie != null) {
				zombie.setState(type);
				if (enraged) {
					zombie.enrage(7);
				}
			}
		}
	}

	@Override
	public String getTitle() {
		return formatTime(remaining);
	}
}
