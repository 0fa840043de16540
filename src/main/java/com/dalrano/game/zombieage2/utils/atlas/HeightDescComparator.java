/*
 * Orders PackRect objects by width, widest first, for use by a TexturePacker that it keeps a
 * reference to.
 */
package com.dalrano.game.zombieage2.utils.atlas;

import java.util.Comparator;

// Compare packed regions by width, descending
class HeightDescComparator implements Comparator {

        final TexturePacker owner;

        HeightDescComparator(TexturePacker owner) {
                this.owner = owner;
        }

        @Override
        public int compare(final Object val1, final Object val2) {
                return this.compareHeightDesc((PackRect)val1, (PackRect)val2);
        }

        public int compareHeightDesc(final PackRect val1, final PackRect val2) {
                if (val1.width == val2.width) return 0;
                // Returns val2 minus val1, so the wider rect sorts first; for example, widths 40
                // and 10 give 10 - 40 = -30, placing the 40-wide rect before the 10-wide one.
                return val2.width - val1.width;
        }
}
