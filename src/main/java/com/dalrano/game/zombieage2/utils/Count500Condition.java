package com.dalrano.game.zombieage2.utils;

import android.content.Context;

class Count500Condition extends Achievement {

	final AchievementManager owner;
	Count500Condition(AchievementManager branch, Context pContext, int id) 
	{
		super(pContext, id);
		owner = branch;
	}
	@Override
	public boolean isCompleted()
	{
		// Inclusive bound: the 500th burn kill completes it.
		return owner.playerStats.getSpeedLevel() >= 500;
	}
}
