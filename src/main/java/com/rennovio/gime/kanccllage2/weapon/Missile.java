/*
 * Missile weapon data: every argument goes to the parent with type argument 7, then kind is set to
 * 8.
 */
package com.rennovio.gime.kanccllage2.weapon;

public class Missile extends GunData {

	public Missile(final int id2, final String imagePath, final String iconPath,
			final String label, final float scale, final boolean available2,
			final boolean designed, final int level, final float delay,
			final int[] ammo, final int[] powers, final int[] stock,
			final int[] prices, final int range, final int damage,
			final int[] costs, final int[] upgradeGains, final int mode,
			final float spreadMultiplier) {
		super(id2, 7, imagePath, iconPath, label, scale,
				available2, designed, level, delay, ammo, powers, stock,
				prices, range, damage, costs, upgradeGains, mode,
				spreadMultiplier);
		// Kind 8 is a separate value from the type argument 7 given to the parent.
		kind = 8;
	}

	@Override
	public GunData copy() {
		// Rebuilds from the current fields, passing upgradeCosts as costs.
		return new Missile(id, imagePath, iconPath, label, scale, available,
				designed, level, delay, ammo, powers, stock, prices, range,
				damage, upgradeCosts, upgradeGains, mode, spreadMultiplier);
	}

}
