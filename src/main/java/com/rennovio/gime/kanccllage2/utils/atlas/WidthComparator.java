package com.rennovio.gime.kanccllage2.utils.atlas;

import java.util.Comparator;

class WidthComparator implements Comparator {
    final RectPacker owner;

    WidthComparator(RectPacker owner2) {
        this.owner = owner2;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareByWidth((PackRect) obj1, (PackRect) obj2);
    }

    /**
     * Sorts widest first, so a rect 50 wide comes before one 20 wide.
     */
    public int compareByWidth(PackRect pack1, PackRect pack2) {
        return pack2.width - pack1.width;
    }

}
