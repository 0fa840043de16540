/*
 * Decoy weapon data with kind 3. The short constructor fixes subId to 4, and the long one passes
 * subId through to the parent, which copy relies on.
 */
package com.rennovio.gime.kanccllage2.weapon;

public class Decoy extends GunData {

	public Decoy(final int id, final String imagePath, final String iconPath,
			final String label, final float scale, final boolean available,
			final boolean designed, final int level, final float delay,
			final int[] ammo, final int[] powers, final int[] stock,
			final int[] prices, final int range, final int damage,
			final int[] costs, final int[] upgradeGains, final int mode,
			final float spreadMultiplier) {
		// Delegates with subId 4, so callers that have no sub-id get that default.
		this(id, 4, imagePath, iconPath, label, scale,
				available, designed, level, delay, ammo, powers, stock,
				prices, range, damage, costs, upgradeGains, mode,
				spreadMultiplier);
	}

	public Decoy(final int id, final int subId, final String imagePath,
			final String iconPath, final String label, final float scale,
			final boolean available2, final boolean designed,
			final int level, final float delay, final int[] ammo,
			final int[] powers, final int[] stock, final int[] prices,
			final int range, final int damage, final int[] costs,
			final int[] upgradeGains, final int mode,
			final float spreadMultiplier) {
		super(id, subId, imagePath, iconPath, label, scale, available2,
				designed, level, delay, ammo, powers, stock,
				prices, range, damage, costs, upgradeGains, mode,
				spreadMultiplier);
		kind = 3;
	}

	@Override
	public GunData copy() {
		// Uses the long constructor with typeId, so the copy is not forced back to subId 4, and
		// passes upgradeCosts as costs.
		return new Decoy(id, typeId, imagePath, iconPath, label, scale,
				available, designed, level, delay, ammo, powers, stock,
				prices, range, damage, upgradeCosts, upgradeGains, mode,
				spreadMultiplier);
	}

}
