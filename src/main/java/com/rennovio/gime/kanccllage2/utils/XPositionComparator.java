/*
 * Sorts RegionSprite objects by X, largest first.
 */
package com.rennovio.gime.kanccllage2.utils;

import java.util.Comparator;

import com.rennovio.gime.kanccllage2.widget.RegionSprite;

class XPositionComparator implements Comparator {
	final PagedGrid owner;

	XPositionComparator(PagedGrid owner) {
		this.owner = owner;
	}

	@Override
	public int compare(Object object1, Object object2) {
		return compareByX((RegionSprite) object1, (RegionSprite) object2);
	}

	/**
	 * The float difference is truncated to int, so X values 10.7 and 10.2 give 0 and compare as
	 * equal.
	 */
	public int compareByX(RegionSprite object1, RegionSprite object2) {
		// Descending order of X
		return (int) (-object1.getX() + object2.getX());
	}
}
