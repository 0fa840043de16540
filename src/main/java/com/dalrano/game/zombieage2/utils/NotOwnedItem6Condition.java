/*
 * Achievement condition read straight from world progress. It is met once district 6 is unlocked,
 * with no player stats involved.
 */
package com.dalrano.game.zombieage2.utils;

import android.content.Context;

import com.dalrano.game.zombieage2.data.WorldProgress;

class NotOwnedItem6Condition extends Achievement {

	final AchievementManager owner;
	NotOwnedItem6Condition(AchievementManager branch, Context pContext, int id) 
	{
		super(pContext, id);
		owner = branch;
	}
	@Override
	public boolean isCompleted()
	{
		// Completes once district 6 is no longer locked.
		return !WorldProgress.get().getDistrict(6).checkLocked();
	}
}
