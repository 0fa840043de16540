// Stand-in for AndEngine (org.andengine): math helpers.
package org.andengine.util.math;

public class MathUtils {
	public static float degToRad(final float pDegree) { return (float) (Math.PI / 180.0) * pDegree; }
	public static float radToDeg(final float pRad) { return (float) (180.0 / Math.PI) * pRad; }
	public static float distance(final float pX1, final float pY1, final float pX2, final float pY2) {
		final float dx = pX2 - pX1, dy = pY2 - pY1;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
