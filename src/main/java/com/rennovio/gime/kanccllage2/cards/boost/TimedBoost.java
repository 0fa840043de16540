/*
 * Boost carrying an integer time set at construction; its target is 10, rather than the 7 that
 * several other boosts use.
 */
package com.rennovio.gime.kanccllage2.cards.boost;

public class TimedBoost extends Boost {
	private int time;

	public TimedBoost(int id, boolean enabled, int tier, String name,
			String description, float strength, float duration, int time) {
		super(id, enabled, tier, name, description, strength, duration);
		this.time = time;
	}


	@Override
	public int getTarget() {
		return 10;
	}

	public int getTime() {
		return time;
	}

}
