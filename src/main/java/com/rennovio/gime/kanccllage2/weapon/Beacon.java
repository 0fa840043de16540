/*
 * Beacon weapon data whose designed variant alternates between two labels. The flipped field is
 * shared: getLabel changes it, while getActionLabel and isFlipped only read it, so the action
 * label matches whichever label getLabel returned last. Undesigned beacons never change the field
 * and use the parent's labels.
 */
package com.rennovio.gime.kanccllage2.weapon;

public class Beacon extends GunData {

	/**
	 * Starts true, so on a designed beacon the first getLabel call sets it to false and returns
	 * the unflipped label.
	 */
	private boolean flipped;

	public Beacon(final int id, final String imagePath, final String iconPath,
			final String label, final float scale, final boolean available2,
			final boolean designed, final int level, final float delay,
			final int[] ammo, final int[] powers, final int[] stock,
			final int[] prices, final int range, final int damage,
			final int[] costs, final int[] upgradeGains, final int mode,
			final float spreadMultiplier) {
		// The short form fixes subId to 0.
		this(id, 0, imagePath, iconPath, label, scale,
				available2, designed, level, delay, ammo, powers, stock,
				prices, range, damage, costs, upgradeGains, mode,
				spreadMultiplier);
	}

	public Beacon(final int id, final int subId, final String imagePath,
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
		kind = 1;
		flipped = true;
	}

	@Override
	public GunData copy() {
		// Passes typeId as subId, and the new object starts with flipped true rather than this
		// one's current state.
		return new Beacon(id, typeId, imagePath, iconPath, label, scale,
				available, designed, level, delay, ammo, powers, stock,
				prices, range, damage, upgradeCosts, upgradeGains, mode,
				spreadMultiplier);
	}

	@Override
	public String getLabel() {
		String text;
		if (designed) {
			// each call toggles between the two labels
			flipped = !flipped;
			if (flipped) {
				text = labels.getFlippedLabel();
			} else {
				text = labels.getUnflippedLabel();
			}
		} else {
			text = super.getLabel();
		}
		return text;
	}

	@Override
	public String getActionLabel() {
		// It does not change state, so repeated calls return the same text until getLabel is
		// called again.
		if (designed) {
			if (flipped) {
				return labels.getFlippedActionLabel();
			} else {
				return labels.getUnflippedActionLabel();
			}
		} else {
			return super.getActionLabel();
		}

	}

	@Override
	public boolean isFlipped() {
		return flipped;
	}
}
