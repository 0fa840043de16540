/*
 * Carries the output of a packing run: the placed and free rectangles, the page size, the area
 * actually used, a fill efficiency and a name.
 */
package com.rennovio.gime.kanccllage2.utils.atlas;

import com.badlogic.gdx.utils.Array;

public class PackResult {
    public Array<PackRect> freeRects;
    public Array<PackRect> packedRects;
    public int width;
    public int height;
    public int usedWidth;
    public int usedHeight;
    public float efficiency;
    public String name;
}
