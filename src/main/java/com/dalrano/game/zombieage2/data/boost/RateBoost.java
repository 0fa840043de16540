/*
 * Boost that holds a float rate. The rate starts at 0.5 but the constructor always replaces it,
 * and getTotal returns 7.
 */
package com.dalrano.game.zombieage2.data.boost;

/**
 * These boosts need a rate.
 */
public class RateBoost extends BoostItem {

	private float rate = 0.5f;
	
	public RateBoost(int boostId,boolean enabled, int maxLevel, String name,
			String description, float w, float h,float rate) {
		super(boostId,enabled, maxLevel, name, description, w, h);
		this.rate=rate;
	}
	
	public float getRate() {
		return rate;
	}

	@Override
	public int getTotal() {
		return 7;
	}
}
