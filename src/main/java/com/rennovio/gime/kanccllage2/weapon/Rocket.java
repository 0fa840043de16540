/*
 * Rocket weapon data that forwards all arguments with type argument 6 and sets kind 12.
 */
package com.rennovio.gime.kanccllage2.weapon;

public class Rocket extends GunData {

	public Rocket(final int id2, final String imagePath, final String iconPath,
			final String label, final float scale, final boolean available2,
			final boolean designed, final int level, final float delay,
			final int[] ammo, final int[] powers, final int[] stock,
			final int[] prices, final int range, final int damage,
			final int[] costs, final int[] upgradeGains, final int mode,
			final float spreadMultiplier) {
		super(id2, 6, imagePath, iconPath, label, scale,
				available2, designed, level, delay, ammo, powers, stock,
				prices, range, damage, costs, upgradeGains, mode,
				spreadMultiplier);
		// Kind 12 is separate from the type argument 6 given to the parent.
		kind = 12;
	}

	@Override
	public GunData copy() {
		// Rebuilds from the current fields, feeding upgradeCosts back in as costs.
		return new Rocket(id, imagePath, iconPath, label, scale, available,
				designed, level, delay, ammo, powers, stock, prices, range,
				damage, upgradeCosts, upgradeGains, mode, spreadMultiplier);
	}

}
