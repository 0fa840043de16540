/*
 * Laser weapon data with a five-entry multiplier table indexed by tier. Range and damage go to the
 * parent as zero, and the mode argument is overwritten after the parent constructor runs.
 */
package com.rennovio.gime.kanccllage2.weapon;

import com.renrira.game.fw.activity.RGame;

public class Laser extends GunData {

	private final float[] scales;

	public Laser(final int id2, final String imagePath, final String iconPath,
			final String label, final float scale, final boolean available2,
			final boolean designed, final int level, final float delay,
			final int[] ammo, final int[] powers, final int[] stock,
			final int[] prices, final int[] costs, final int[] upgradeGains,
			final int mode, final float spreadMultiplier) {
		super(id2, 9, imagePath, iconPath, label,
				scale, available2, designed, level, delay, ammo, powers, stock,
				prices, 0, 0, costs, upgradeGains, mode, spreadMultiplier);
		kind = 9;
		// Tier 2 reads index 1, which gives 2.25.
		scales = new float[] { 2, 2.25f, 2.5f, 2.75f, 3 };
		// Overrides the mode argument with 200 scaled by RGame.SCALE_FACTOR, so the mode argument
		// that copy passes does not survive.
		this.mode = (int) (200 * RGame.SCALE_FACTOR);
	}

	/**
	 * Indexes scales by the 1-based tier with no bounds check, so only tiers 1..5 are valid.
	 */
	public float getMultiplier() {
		return scales[getTier() - 1];
	}

	@Override
	public GunData copy() {
		return new Laser(id, imagePath, iconPath, label, scale, available,
				designed, level, delay, ammo, powers, stock, prices,
				upgradeCosts, upgradeGains, mode, spreadMultiplier);
	}

}
