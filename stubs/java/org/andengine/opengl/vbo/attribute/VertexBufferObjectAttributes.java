// Stand-in for AndEngine (org.andengine): the attribute layout of a vertex buffer (names and sizes), kept as data only.
package org.andengine.opengl.vbo.attribute;

public class VertexBufferObjectAttributes {
	final String[] mNames;
	final int[] mSizes;

	VertexBufferObjectAttributes(final String[] pNames, final int[] pSizes) {
		this.mNames = pNames;
		this.mSizes = pSizes;
	}
}
