/*
 * Boost whose amount grows with the current weapon level, which is read from GameData on each
 * call; its getTotal returns 5.
 */
package com.dalrano.game.zombieage2.data.boost;

import com.dalrano.game.zombieage2.data.GameData;

public class ScaledBoost extends BoostItem {
	
	private int baseAmount;
	
	public ScaledBoost(int boostId, boolean enabled, int maxLevel,
			String name, String description, 
			float w, float h, int baseAmount) {
		super(boostId, enabled, maxLevel, name, description, w, h);
		this.baseAmount = baseAmount;
	}
	
	public int getScaledAmount() {
		int level = GameData.getInstance().getWeaponLevel();
		// Level 1 gives exactly baseAmount. For example, baseAmount 20 at level 4 gives 3*6*20/100
		// = 3 after truncation, so the result is 23.
		return (level - 1) * (level + 2) * baseAmount / 100 + baseAmount;
	}
	
	@Override
	public int getTotal() {
		return 5;
	}

}
