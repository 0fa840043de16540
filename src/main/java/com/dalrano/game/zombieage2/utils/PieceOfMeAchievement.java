/*
 * Completes once the shared PlayerStats damage level reaches 500; StatisticsManager.onSurvive adds
 * one and then checks id 1.
 */
package com.dalrano.game.zombieage2.utils;

import android.content.Context;

class PieceOfMeAchievement extends Achievement {
	final AchievementManager owner;

	PieceOfMeAchievement(AchievementManager outer, Context context, int res) {
		super(context, res);
		this.owner = outer;
	}

	@Override
	public boolean isCompleted() {
		return this.owner.playerStats.getDamageLevel() >= 500;
	}
}
