// Stand-in for AndEngine (org.andengine): the metrics of one character of a font, in pixels.
package org.andengine.opengl.font;

public class Letter {
	public final char mCharacter;
	public final float mAdvance;
	public final int mWidth;
	public final int mHeight;
	public final float mOffsetX;
	public final float mOffsetY;

	public Letter(final char pCharacter, final float pAdvance, final int pWidth, final int pHeight, final float pOffsetX, final float pOffsetY) {
		this.mCharacter = pCharacter;
		this.mAdvance = pAdvance;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mOffsetX = pOffsetX;
		this.mOffsetY = pOffsetY;
	}
}
