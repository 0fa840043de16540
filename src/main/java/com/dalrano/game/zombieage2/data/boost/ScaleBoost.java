/*
 * Boost that holds a float scale, given at construction and exposed through getScale; its getTotal
 * returns 7.
 */
package com.dalrano.game.zombieage2.data.boost;

public class ScaleBoost extends BoostItem {

	private float scale = 1.0f;
	
	public ScaleBoost(int boostId, boolean enabled, int maxLevel, String name,
			String description, float w, float h, float scale) {
		super(boostId, enabled, maxLevel, name, description, w, h);
	
		this.scale = scale;
	}

	public float getScale() {
		return scale;
	}

	@Override
	public int getTotal() {
		return 7;
	}
}
