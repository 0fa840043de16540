// Stand-in for AndEngine (org.andengine): point-in-polygon test.
package org.andengine.util.algorithm.collision;

public class ShapeCollisionChecker {
	/** Whether (pX, pY) lies inside the polygon given as pVertexCount (x, y) pairs. */
	public static boolean checkContains(final float[] pVertices, final int pVertexCount, final float pX, final float pY) {
		boolean inside = false;
		for (int i = 0, j = pVertexCount - 1; i < pVertexCount; j = i++) {
			final float xi = pVertices[2 * i], yi = pVertices[2 * i + 1], xj = pVertices[2 * j], yj = pVertices[2 * j + 1];
			if (((yi > pY) != (yj > pY)) && (pX < (xj - xi) * (pY - yi) / (yj - yi) + xi)) {
				inside = !inside;
			}
		}
		return inside;
	}
}
