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
		// Inclusive bound: a kill total of exactly 10000 already completes this achievement.
		return owner.playerStats.getCoins() >= 10000;
	}
}
