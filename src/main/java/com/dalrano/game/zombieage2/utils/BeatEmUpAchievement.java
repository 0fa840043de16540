/*
 * Completes once the shared PlayerStats health level reaches 500; StatisticsManager.onHeadshot
 * adds one and then checks id 8.
 */
package com.dalrano.game.zombieage2.utils;

import android.content.Context;

class BeatEmUpAchievement extends Achievement {
	final AchievementManager owner;

	BeatEmUpAchievement(AchievementManager outer, Context context, int res) {
		super(context, res);
		this.owner = outer;
	}

	@Override
	public boolean isCompleted() {
		return this.owner.playerStats.getHealthLevel() >= 500;
	}
}
