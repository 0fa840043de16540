/*
 * Sentry weapon data that forwards all arguments with type argument 5 and then sets kind 4.
 */
package com.rennovio.gime.kanccllage2.weapon;

public class Sentry extends GunData {

	public Sentry(final int id, final String imagePath, final String iconPath,
			final String label, final float scale, final boolean available2,
			final boolean designed, final int level, final float delay,
			final int[] ammo, final int[] powers, final int[] stock,
			final int[] prices, final int range, final int damage,
			final int[] costs, final int[] upgradeGains, final int mode,
			final float spreadMultiplier) {
		super(id, 5, imagePath, iconPath, label, scale,
				available2, designed, level, delay, ammo, powers, stock,
				prices, range, damage, costs, upgradeGains, mode,
				spreadMultiplier);
		// Kind 4 differs from the type argument 5, so the two values must not be confused.
		kind = 4;
	}

	@Override
	public GunData copy() {
		// Rebuilds from the current fields, with upgradeCosts supplied as the costs argument.
		return new Sentry(id, imagePath, iconPath, label, scale, available,
				designed, level, delay, ammo, powers, stock, prices, range,
				damage, upgradeCosts, upgradeGains, mode, spreadMultiplier);
	}

}
