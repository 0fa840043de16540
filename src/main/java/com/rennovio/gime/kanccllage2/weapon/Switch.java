/*
 * Switch weapon data with kind 0 and the same two-label behaviour as a designed beacon. getLabel
 * changes the shared flipped field on every call, and getActionLabel and isFlipped read it without
 * changing it.
 */
package com.rennovio.gime.kanccllage2.weapon;

public class Switch extends GunData {

	/**
	 * Starts true, so on a designed switch the first getLabel call returns the unflipped label and
	 * the next returns the flipped one.
	 */
	private boolean flipped;

	public Switch(final int id, final int subId, final String imagePath,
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
		kind = 0;
		flipped = true;
	}

	@Override
	public GunData copy() {
		// Passes typeId as subId, and the copy's flipped state resets to true.
		return new Switch(id, typeId, imagePath, iconPath, label, scale,
				available, designed, level, delay, ammo, powers,
				stock, prices, range, damage, upgradeCosts, upgradeGains, mode,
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
		// Before any getLabel call this returns the flipped action label, because flipped starts
		// true.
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
