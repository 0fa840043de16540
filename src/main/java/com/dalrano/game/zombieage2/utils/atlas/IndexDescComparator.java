/*
 * Orders PackRect objects by their index field, highest first; PackedTextureLibrary uses it to
 * reorder placed rects before registering them as regions.
 */
package com.dalrano.game.zombieage2.utils.atlas;

import java.util.Comparator;

// Compare packed regions by source image index, descending
class IndexDescComparator implements Comparator {
        
        final PackedTextureLibrary owner;
        
        IndexDescComparator(PackedTextureLibrary owner) {
                this.owner = owner;
        }

        @Override
        public int compare(final Object obj1, final Object obj2) {
                return this.compareIndexDesc((PackRect)obj1, (PackRect)obj2);
        }
        
        public int compareIndexDesc(final PackRect val1, final PackRect val2) {
                if (val1.index == val2.index) return 0;
                // A positive result puts val1 after val2; for example, indices 2 and 5 give 5 - 2
                // = 3, so index 5 comes first.
                return val2.index - val1.index;
        }
}
