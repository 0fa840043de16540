/*
 * Boost that holds a float multiplier. The multiplier starts at 1.0 but the constructor always
 * replaces it, and getTotal returns 7.
 */
package com.dalrano.game.zombieage2.data.boost;

public class MultiplierBoost extends BoostItem {
	
	private float multiplier = 1.0f;

	public MultiplierBoost(int boostId, boolean enabled, int maxLevel, String name,
			String description, float w, float h, float multiplier) {
		super(boostId, enabled, maxLevel, name, description, w, h);
		this.multiplier = multiplier;
	}
	
	public float getMultiplier() {
		return multiplier;
	}
	
	@Override
	public int getTotal() {
		return 7;
	}
}
