/*
 * Receives the result of an achievement unlock request and marks the achievement unlocked, saving
 * that to DataSave only when notifyStore is set, as the checkAll path does.
 */
package com.dalrano.game.zombieage2.utils;

import org.andengine.util.call.Callback;

class AchievementCallback implements Callback {
	final AchievementManager owner;
	private final Achievement achievement;
	private final boolean notifyStore;

	AchievementCallback(AchievementManager outer, Achievement achievement, boolean notifyStore) {
		this.owner = outer;
		this.achievement = achievement;
		this.notifyStore = notifyStore;
	}

	@Override
	public void onCallback(Object pCallbackValue) {
		// The value is ignored; it must be null or a Void, or the cast throws.
		onUnlocked((Void) pCallbackValue);
	}

	public void onUnlocked(Void result) {
		this.achievement.unlock();
		if (this.notifyStore)
			DataSave.getInstance().setConditionMet(this.achievement, true);
	}
}
