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
		// Strictly greater than ten, so the eleventh kill completes it; a count of exactly ten
		// does not.
		return owner.playerStats.getKills() > 10;
	}
}
