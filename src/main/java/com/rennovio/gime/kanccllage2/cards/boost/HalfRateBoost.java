/*
 * Boost with a float rate; the 0.5 default is always replaced by the constructor argument, and its
 * target is 7.
 */
package com.rennovio.gime.kanccllage2.cards.boost;

/**
 * Boost that reduces by half by chance
 * 
 */
public class HalfRateBoost extends Boost {

	private float rate = 0.5f;
	public HalfRateBoost(int id, boolean enabled, int tier, String name,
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
