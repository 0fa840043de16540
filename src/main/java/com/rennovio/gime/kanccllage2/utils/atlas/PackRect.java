/*
 * Holds one rectangle for atlas packing: a key, a placed position and size, the size it was
 * created with, the index of its source, and trim offsets. The two copy methods differ in scope:
 * copyPosition takes only position and size, while copyFrom takes every field. Equality depends on
 * regionKey alone.
 */
package com.rennovio.gime.kanccllage2.utils.atlas;

public class PackRect {
    public String regionKey;
    public int left, top;
    public int width, height;
    public int originalWidth, originalHeight;
    public int sourceIndex;

    int trimX, trimY;

    public PackRect(String key, int w, int h) {
        this.regionKey = key;
        this.width = w;
        this.height = h;
        // originalWidth and originalHeight start equal to the requested size, so they keep that
        // size even if width and height are changed later.
        this.originalWidth = this.width;
        this.originalHeight = this.height;
    }

    PackRect() {
        super();
    }

    /**
     * The copy constructor takes only position and size; regionKey, sourceIndex, the trims and the
     * original size keep their default values.
     */
    PackRect(PackRect copyFrom) {
        copyPosition(copyFrom);
    }

    void copyPosition(PackRect copyFrom) {
        left = copyFrom.left;
        top = copyFrom.top;
        width = copyFrom.width;
        height = copyFrom.height;
    }

    void copyFrom(PackRect copyFrom) {

        regionKey = copyFrom.regionKey;
        left = copyFrom.left;
        top = copyFrom.top;
        width = copyFrom.width;
        height = copyFrom.height;

        trimX = copyFrom.trimX;
        trimY = copyFrom.trimY;
        sourceIndex = copyFrom.sourceIndex;
        originalWidth = copyFrom.originalWidth;
        originalHeight = copyFrom.originalHeight;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // Only class and regionKey are compared, so two rects with the same key are equal even
        // when their positions or sizes differ.
        if (getClass() != obj.getClass()) return false;
        PackRect o = (PackRect) obj;
        if (regionKey == null) {
            if (o.regionKey != null) return false;
        } else if (!regionKey.equals(o.regionKey)) return false;
        return true;
    }

    @Override
    public String toString() {
        // Prints as key[left,top widthxheight], for example 3[10,20 64x32]; a null key prints as
        // null.
        return new StringBuilder(String.valueOf(regionKey)).append("[").append(left).append(",").append(top).append(" ").append(width).append("x").append(height).append("]").toString();
    }
}
