/*
 * Boost holding a fixed count given at construction, with a target of 7.
 */
package com.rennovio.gime.kanccllage2.cards.boost;

public class CountBoost extends Boost {

	private int count;

	public int getCount() {
		return count;
	}
	
	public CountBoost(int id, boolean enabled, int tier, String name,
			String description, float strength, float duration, int count) {
		super(id, enabled, tier, name, description, strength, duration);
		this.count = count;
	}

	@Override
	public int getTarget() {
		return 7;
	}
}
