/*
 * Holds one global scale factor, 1 by default, by which atlas packing and drawing divide region
 * sizes.
 */
package com.renrira.util;

public class DensityScale {
    private static float scale = 1;

    public static void setScale(float scale) {
        DensityScale.scale = scale;
    }

    public static float getScale() {
        return scale;
    }
}
