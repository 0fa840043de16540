/*
 * Boost that holds an integer cap given at construction; its getTotal returns 10, where most
 * boosts here return 7.
 */
package com.dalrano.game.zombieage2.data.boost;

public class CapBoost extends BoostItem {

	private int cap;
	
	public CapBoost(int boostId, boolean enabled, int maxLevel, String name,
			String description, float w, float h, int cap) {
		super(boostId, enabled, maxLevel, name, description, w, h);
		
		this.cap = cap;
	}

	@Override
	public int getTotal() {
		return 10;
	}

	public int getCap() {
		return cap;
	}
}
