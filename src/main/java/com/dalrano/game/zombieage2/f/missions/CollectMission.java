package com.dalrano.game.zombieage2.f.missions;

/**
 * Collect mission (type 6): progress counts the blue tokens the player picks up; the end is the
 * same helicopter pickup as the kill mission.
 */
public class CollectMission extends KillMission {

	public CollectMission() {
		super(6);
	}

	/**
	 * The player reports each token with slot 0 and a count of 1.
	 */
	@Override
	public void onSlotChanged(int slot, int count) {
		addCount(count);
	}
}
