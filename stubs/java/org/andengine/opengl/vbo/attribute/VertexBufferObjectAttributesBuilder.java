// Stand-in for AndEngine (org.andengine): builds a VertexBufferObjectAttributes.
package org.andengine.opengl.vbo.attribute;

public class VertexBufferObjectAttributesBuilder {
	private final String[] mNames;
	private final int[] mSizes;
	private int mCount;

	public VertexBufferObjectAttributesBuilder(final int pCount) {
		this.mNames = new String[pCount];
		this.mSizes = new int[pCount];
	}

	/** pLocation is the shader attribute location; attributes fill the slots in call order. */
	public VertexBufferObjectAttributesBuilder add(final int pLocation, final String pName, final int pSize, final int pType, final boolean pNormalized) {
		// Drops pLocation, pType and pNormalized, which AndEngine keeps.
		this.mNames[this.mCount] = pName;
		this.mSizes[this.mCount] = pSize;
		this.mCount++;
		return this;
	}

	public VertexBufferObjectAttributes build() {
		return new VertexBufferObjectAttributes(this.mNames, this.mSizes);
	}
}
