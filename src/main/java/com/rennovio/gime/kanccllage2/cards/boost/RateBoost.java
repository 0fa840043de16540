/*
 * Boost carrying a float rate set by its constructor, which always replaces the default of 1, with
 * a target of 7.
 */
package com.rennovio.gime.kanccllage2.cards.boost;

/**
 * Boost that happens by chance, with an amount.
 * 
 */
public class RateBoost extends Boost {
	private float rate = 1;

	public RateBoost(int id, boolean enabled, int tier, String name,
			String description, float strength, float duration, float rate) {
		super(id, enabled, tier, name, description, strength, duration);
		this.rate = rate;
	}

	public float getRate() {
		return rate;
	}

	@Override
	public int getTarget() {
		return 7;
	}

}
