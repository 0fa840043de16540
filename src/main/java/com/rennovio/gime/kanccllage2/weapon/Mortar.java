/*
 * Mortar weapon data with type argument 4 and kind 10; range, damage and spread go to the parent
 * as zero.
 */
package com.rennovio.gime.kanccllage2.weapon;

public class Mortar extends GunData {

	public Mortar(final int id, final String imagePath, final String iconPath,
			final String label, final float scale, final boolean available2,
			final boolean designed, final int level, final float delay,
			final int[] ammo, final int[] powers, final int[] stock,
			final int[] prices, final int[] costs, final int[] upgradeGains,
			final int mode) {
		super(id, 4, imagePath, iconPath, label, scale,
				available2, designed, level, delay, ammo, powers, stock,
				prices, 0, 0, costs, upgradeGains, mode, 0);
		kind = 10;
	}

	@Override
	public GunData copy() {
		// The constructor has no range or damage parameters, so the copy gets the zeros again.
		return new Mortar(id, imagePath, iconPath, label, scale, available,
				designed, level, delay, ammo, powers, stock, prices,
				upgradeCosts, upgradeGains, mode);
	}

}
