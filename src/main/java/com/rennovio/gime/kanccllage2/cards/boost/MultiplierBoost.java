/*
 * Boost carrying an integer multiplier fixed at construction; the default of 1 is always
 * overwritten by the constructor, and getTarget reports 7.
 */
package com.rennovio.gime.kanccllage2.cards.boost;

/**
 * Boost that increases a # by a multiple.
 * 
 */
public class MultiplierBoost extends Boost {
	// the multiple
	private int multiplier = 1;

	public MultiplierBoost(int id, boolean enabled, int tier, String name,
			String description, float strength, float duration, int multiplier) {
		super(id, enabled, tier, name, description, strength, duration);
		this.multiplier = multiplier;
	}

	public int getMultiplier() {
		return multiplier;
	}

	@Override
	public int getTarget() {
		return 7;
	}

}
