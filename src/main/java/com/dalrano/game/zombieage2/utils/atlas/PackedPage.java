package com.dalrano.game.zombieage2.utils.atlas;

import com.badlogic.gdx.utils.Array;

/**
 * Holds the outcome of packing one page: its dimensions, the used extent, a fill ratio, and the
 * rects placed on it or left in overflow.
 */
public class PackedPage {
        public String name;
        
        public int pageWidth;
        public int pageHeight;
        public float fillRatio;
        
        public int usedWidth;
        public int usedHeight;
        
        public Array<PackRect> placedRects;
        public Array<PackRect> overflowRects;
}
