/*
 * Orders PackRect objects by sourceIndex, highest first, so that a sorted list runs from the last
 * source region to the first.
 */
package com.rennovio.gime.kanccllage2.utils.atlas;

import java.util.Comparator;

class IndexComparator implements Comparator {
    final PackedTextureLibrary owner;

    IndexComparator(PackedTextureLibrary owner2) {
        this.owner = owner2;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareByIndex((PackRect) obj1, (PackRect) obj2);
    }

    public int compareByIndex(PackRect pack1, PackRect pack2) {
        // Subtracting pack1 from pack2 gives descending order: indices 2 and 5 return 3, so the
        // rect with index 5 sorts first.
        return pack2.sourceIndex - pack1.sourceIndex;
    }

}
