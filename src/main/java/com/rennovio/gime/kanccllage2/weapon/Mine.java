/*
 * Mine weapon data that passes a fixed range of 40, damage of 40 and spread of 0 with type
 * argument 10, then sets kind 5.
 */
package com.rennovio.gime.kanccllage2.weapon;

import com.renrira.game.fw.activity.RGame;

public class Mine extends GunData {

	public Mine(final int id2, final String imagePath, final String iconPath,
			final String label, final float scale, final boolean available2,
			final boolean designed, final int level, final float delay,
			final int[] ammo, final int[] powers, final int[] stock,
			final int[] prices, final int[] costs, final int[] upgradeGains,
			final int mode) {
		super(id2, 10, imagePath, iconPath, label,
				scale, available2, designed, level, delay, ammo, powers, stock,
				prices, 40, 40, costs, upgradeGains, mode, 0);
		kind = 5;
		// Replaces the mode argument with 200 scaled by RGame.SCALE_FACTOR, truncated to int.
		this.mode = (int) (200 * RGame.SCALE_FACTOR);
	}

	@Override
	public GunData copy() {
		// The constructor replaces the mode passed here with the scaled value again.
		return new Mine(id, imagePath, iconPath, label, scale, available,
				designed, level, delay, ammo, powers, stock, prices,
				upgradeCosts, upgradeGains, mode);
	}

}
