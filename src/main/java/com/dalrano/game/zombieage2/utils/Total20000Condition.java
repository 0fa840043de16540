package com.dalrano.game.zombieage2.utils;

import android.content.Context;

class Total20000Condition extends Achievement {

	final AchievementManager owner;
	Total20000Condition(AchievementManager branch, Context pContext, int id) 
	{
		super(pContext, id);
		owner = branch;
	}
	@Override
	public boolean isCompleted()
	{
		// Inclusive bound: total earnings of exactly 20000 already complete this achievement.
		return owner.playerStats.getTotalEarnings() >= 20000;
	}
}
