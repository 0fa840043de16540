/*
 * Boost with no fields of its own beyond those of BoostItem; its getTotal returns 7.
 */
package com.dalrano.game.zombieage2.data.boost;

public class ArmorBoost extends BoostItem {

	public ArmorBoost(int boostId, boolean enabled, int maxLevel, String name,
			String description, float w, float h) {
		super(boostId, enabled, maxLevel, name, description, w, h);
	}

	@Override
	public int getTotal() {
		return 7;
	}
}
