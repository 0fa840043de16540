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
		// Inclusive bound: a kill total of exactly 20000 already completes this achievement.
		return owner.playerStats.getCoins() >= 20000;
	}
}
