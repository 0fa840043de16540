package com.dalrano.game.zombieage2.utils;

import android.content.Context;

class CountOverTenCondition extends Achievement {
	
	final AchievementManager owner;
	CountOverTenCondition(AchievementManager branch, Context pContext, int id) 
	{
		super(pContext, id);
		owner = branch;
	}
	@Override
	public boolean isCompleted()
	{
		// Strictly greater than ten, so a best streak of eleven completes it; exactly ten
		// does not.
		return owner.playerStats.getBestStreak() > 10;
	}
}
