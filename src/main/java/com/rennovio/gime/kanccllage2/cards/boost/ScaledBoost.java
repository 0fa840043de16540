/*
 * Boost carrying a float scale set by its constructor, replacing the default of 1, with a target
 * of 7.
 */
package com.rennovio.gime.kanccllage2.cards.boost;

public class ScaledBoost extends Boost {

	private float scale = 1;
	public ScaledBoost(int id, boolean enabled, int tier, String name,
			String description, float strength, float duration, float scale) {
		super(id, enabled, tier, name, description, strength, duration);
		this.scale = scale;
	}
	
	public float getScale() {
		return scale;
	}

	@Override
	public int getTarget() {
		return 7;
	}
}
