/*
 * Base for one achievement: subclasses decide completion through isCompleted, while
 * AchievementManager assigns the index and drives the unlocked and rewarded flags.
 */
package com.dalrano.game.zombieage2.utils;

import android.content.Context;

public abstract class Achievement {
	private String name;
	private int index;
	private boolean unlocked;
	/**
	 * Set once an unlock has been requested and never cleared, so the manager requests this
	 * achievement at most once per object.
	 */
	private boolean rewarded;

	public Achievement(Context context, int res) {
		this.name = context.getString(res);
		this.unlocked = false;
		this.rewarded = false;
	}

	public String getName() {
		return this.name;
	}

	public int getIndex() {
		return this.index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setUnlocked(boolean status) {
		this.unlocked = status;
	}

	public boolean isUnlocked() {
		return this.unlocked;
	}

	public boolean isRewarded() {
		return this.rewarded;
	}

	public void unlock() {
		this.unlocked = true;
	}

	public void markRewarded() {
		this.rewarded = true;
	}

	public abstract boolean isCompleted();
}
