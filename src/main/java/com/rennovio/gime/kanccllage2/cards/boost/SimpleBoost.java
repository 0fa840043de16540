/*
 * Boost with nothing beyond the shared fields, reporting a target of 7.
 */
package com.rennovio.gime.kanccllage2.cards.boost;

public class SimpleBoost extends Boost {
	public SimpleBoost(int id, boolean enabled, int tier, String name,
			String description, float strength, float duration) {
		super(id, enabled, tier, name, description, strength, duration);
	}

	@Override
	public int getTarget() {
		return 7;
	}
}
