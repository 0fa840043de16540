/*
 * Orders sprites by ascending x for the sort in animateToIndex.
 */
package com.rennovio.gime.kanccllage2.utils;

import java.util.Comparator;

import com.rennovio.gime.kanccllage2.widget.RegionSprite;

class XPositionComparator2 implements Comparator {
    final PagedGrid owner;

    XPositionComparator2(PagedGrid owner) {
        this.owner = owner;
    }

    public int compare(Object first, Object second) {
        return this.compareByX((RegionSprite) first, (RegionSprite) second);
    }

    public int compareByX(RegionSprite first, RegionSprite second) {
        // The difference is truncated to int, so x 10.4 against 10.0 gives 0 and the two compare
        // as equal.
        return (int)(first.getX() - second.getX());
    }
}
