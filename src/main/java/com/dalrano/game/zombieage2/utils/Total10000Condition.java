package com.dalrano.game.zombieage2.utils;

import android.content.Context;

class Total10000Condition extends Achievement {

	final AchievementManager owner;
	Total10000Condition(AchievementManager branch, Context pContext, int id) 
	{
		super(pContext, id);
		owner = branch;
	}
	@Override
	public boolean isCompleted()
	{
		// Inclusive bound: total earnings of exactly 10000 already complete this achievement.
		return owner.playerStats.getTotalEarnings() >= 10000;
	}
}
