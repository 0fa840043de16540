/*
 * Completes when WorldProgress reports at least 147 completed entries; StatisticsManager checks it
 * as id 9 after each cleared wave.
 */
package com.dalrano.game.zombieage2.utils;

import android.content.Context;

import com.dalrano.game.zombieage2.data.WorldProgress;

class CantTouchThisAchievement extends Achievement {
	final AchievementManager owner;

	CantTouchThisAchievement(AchievementManager outer, Context context, int res) {
		super(context, res);
		this.owner = outer;
	}

	@Override
	public boolean isCompleted() {
		return WorldProgress.get().getCompletedCount() >= 147;
	}
}
