/*
 * Boost that bundles fixed range and spread values with clip, reserve and ammo bonuses. Each bonus
 * grows with the current weapon level, which is read from the GameData singleton on every call.
 * The constructor takes clipBonus before reserveBonus.
 */
package com.dalrano.game.zombieage2.data.boost;

import com.dalrano.game.zombieage2.data.GameData;

public class CompositeBoost extends BoostItem {
	
	private float range;
	private float spread;
	private int reserveBonus;
	private int clipBonus;
	private int ammoBonus;

	public CompositeBoost(int boostId, boolean enabled, int maxLevel, String name,
			String description, float w, float h, float range, float spread, 
			int clipBonus, int reserveBonus, int ammoBonus) {
		super(boostId, enabled, maxLevel, name, description, w, h);
		this.range = range;
		this.spread = spread;
		this.reserveBonus = reserveBonus;
		this.clipBonus = clipBonus;
		this.ammoBonus = ammoBonus;
	}

	public float getRange() {
		return range;
	}

	public float getSpread() {
		return spread;
	}
	
	public int getAmmoBonus() {
		int level = GameData.getInstance().getWeaponLevel();
		// Grows linearly, and integer division truncates the result. For example, ammoBonus 24 at
		// level 3 gives 2*24/24+24 = 26; at level 1 the result is just ammoBonus.
		return (level - 1) * ammoBonus / 24 + ammoBonus;
	}
	
	public int getClipBonus() {
		int level = GameData.getInstance().getWeaponLevel();
		// Grows quadratically with level. For example, clipBonus 10 at level 3 gives 2*5*10/100 =
		// 1, plus 10, which is 11. getReserveBonus uses the same formula.
		return (level - 1) * (level + 2) * clipBonus / 100 + clipBonus;
	}
	
	public int getReserveBonus() {
		int level = GameData.getInstance().getWeaponLevel();
		return (level - 1) * (level + 2) * reserveBonus / 100 + reserveBonus;
	}
	
	@Override
	public int getTotal() {
		return 3;
	}
}
