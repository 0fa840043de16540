/*
 * Flash bomb with five tiers of power, price and damage multiplier, each read through the
 * inherited tier.
 */
package com.rennovio.gime.kanccllage2.explosive;

import com.rennovio.gime.kanccllage2.weapon.GunData;

public class FlashBomb extends Bomb {

	private final float[] multipliers;

	public FlashBomb(final int i, final int level) {
		super(i, level, "w6.png", "icon_w6.png", "Flash Bomb");
		scale = 1;
		available = false;
		ammo = new int[SMALL_COUNT];
		powers = new int[] { 13, 14, 15, 17, 20 };
		stock = new int[SMALL_COUNT];
		prices = new int[] { 10000, 2500, 5000, 15000, 30000 };
		multipliers = new float[] { 2f, 2.3f, 2.6f, 3.2f, 4.5f };
		mode = NORMAL;
		setTier(1);
	}

	@Override
	public GunData copy() {
		// Only the id and level carry over, so the copy starts again at tier 1 with fresh tables.
		return new FlashBomb(getId(), getLevel());
	}

	/**
	 * The tier is clamped: tier 3 gives 2.6, below 1 gives 2, and above 5 gives 4.5.
	 */
	public float getMultiplier() {
		if (tier < 1)
			return multipliers[0];
		if (tier > 5)
			return multipliers[4];
		return multipliers[tier - 1];
	}

	/**
	 * Returns the gain to the next tier, so tier 2 gives about 0.3 (2.6 - 2.3); tier 5 has no next
	 * entry and gives 0.
	 */
	public float getMultiplierGain() {
		if (tier < 1 || tier > 4)
			return 0;
		return multipliers[tier] - multipliers[tier - 1];
	}

	@Override
	public int getKind() {
		return 0;
	}

}
