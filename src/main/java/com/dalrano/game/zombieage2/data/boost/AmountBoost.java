/*
 * Boost that holds an integer amount. The amount starts at 1 but the constructor always overwrites
 * it, and getTotal returns 7.
 */
package com.dalrano.game.zombieage2.data.boost;

public class AmountBoost extends BoostItem {

	private int amount = 1;
	
	public AmountBoost(int boostId, boolean enabled, int maxLevel, String name,
			String description, float w, float h, int amount) {
		super(boostId, enabled, maxLevel, name, description, w, h);
		this.amount = amount;
	}
	
	public int getAmount() {
		return amount;
	}

	@Override
	public int getTotal() {
		return 7;
	}
}
