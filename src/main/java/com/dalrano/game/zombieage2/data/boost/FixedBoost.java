/*
 * Boost that holds a fixed integer amount set at construction and exposed through getFixedAmount;
 * its getTotal returns 7.
 */
package com.dalrano.game.zombieage2.data.boost;

public class FixedBoost extends BoostItem {
	private int fixedAmount;
	
	public int getFixedAmount() {
		return fixedAmount;
	}

	public FixedBoost(int boostId, boolean enabled, int maxLevel, String name,
			String description, float w, float h, int fixedAmount) {
		super(boostId, enabled, maxLevel, name, description, w, h);
		this.fixedAmount = fixedAmount;
	}

	@Override
	public int getTotal() {
		return 7;
	}
}
