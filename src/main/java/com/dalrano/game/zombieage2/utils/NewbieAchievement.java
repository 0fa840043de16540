/*
 * Registered as id 0 and rechecked in StatisticsManager.onWaveCleared; the condition reads
 * district state from WorldProgress, not from the shared player stats.
 */
package com.dalrano.game.zombieage2.utils;

import android.content.Context;

import com.dalrano.game.zombieage2.data.WorldProgress;

class NewbieAchievement extends Achievement {
	final AchievementManager owner;

	NewbieAchievement(AchievementManager outer, Context context, int res) {
		super(context, res);
		this.owner = outer;
	}

	/**
	 * Completes once district 1 is no longer locked.
	 */
	@Override
	public boolean isCompleted() {
		return !WorldProgress.get().getDistrict(1).checkLocked();
	}
}
