/*
 * Drill weapon data with per-tier cost and rate tables read through the inherited tier; range,
 * damage and spread go to the parent as zero.
 */
package com.rennovio.gime.kanccllage2.weapon;

import com.renrira.game.fw.activity.RGame;

public class Drill extends GunData {

	private int[] costs = { 14, 15, 17, 20, 25 };
	private float[] rates = { 2.0f, 2.25f, 2.5f, 2.75f, 3.0f };

	public Drill(final int id2, final String imagePath, final String iconPath,
			final String label, final float scale, final boolean available2,
			final boolean designed, final int level, final float delay,
			final int[] ammo, final int[] powers, final int[] stock,
			final int[] prices, final int[] upgradeCosts,
			final int[] upgradeGains, final int mode) {
		super(id2, 8, imagePath, iconPath, label,
				scale, available2, designed, level, delay, ammo, powers, stock,
				prices, 0, 0, upgradeCosts, upgradeGains, mode, 0.0f);
		kind = 7;
		// Replaces the mode argument with 300 scaled by RGame.SCALE_FACTOR, so the mode passed in,
		// including by copy, does not last.
		this.mode = (int) (300 * RGame.SCALE_FACTOR);
		warmup = (int) (30 * RGame.SCALE_FACTOR);
	}

	@Override
	public GunData copy() {
		return new Drill(id, imagePath, iconPath, label, scale, available,
				designed, level, delay, ammo, powers, stock, prices,
				upgradeCosts, upgradeGains, mode);
	}

	/**
	 * Tiers 1 to 5 index the tables, so tier 3 gives a rate of 2.5 and a cost of 17, and tier 0 or
	 * below gives 0.
	 */
	public float getRate() {
		return tier > 0 ? rates[tier - 1] : 0;
	}

	public int getCost() {
		return tier > 0 ? costs[tier - 1] : 0;
	}
}
