// Stand-in for AndEngine (org.andengine): RGBA colour with components 0..1.
package org.andengine.util.color;

public class Color {
	public static final Color WHITE = new Color(1, 1, 1, 1);
	public static final Color BLACK = new Color(0, 0, 0, 1);
	public static final Color RED = new Color(1, 0, 0, 1);
	public static final Color GREEN = new Color(0, 1, 0, 1);
	public static final Color BLUE = new Color(0, 0, 1, 1);
	public static final Color TRANSPARENT = new Color(0, 0, 0, 0);
	public static final int WHITE_ABGR_PACKED_INT = 0xFFFFFFFF;

	private float mRed, mGreen, mBlue, mAlpha;

	public Color(final Color pColor) { this(pColor.mRed, pColor.mGreen, pColor.mBlue, pColor.mAlpha); }
	public Color(final float pRed, final float pGreen, final float pBlue) { this(pRed, pGreen, pBlue, 1); }
	public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) { this.set(pRed, pGreen, pBlue, pAlpha); }

	public float getRed() { return this.mRed; }
	public float getGreen() { return this.mGreen; }
	public float getBlue() { return this.mBlue; }
	public float getAlpha() { return this.mAlpha; }
	public void setRed(final float pRed) { this.mRed = pRed; }
	public void setGreen(final float pGreen) { this.mGreen = pGreen; }
	public void setBlue(final float pBlue) { this.mBlue = pBlue; }
	public void setAlpha(final float pAlpha) { this.mAlpha = pAlpha; }
	public void set(final float pRed, final float pGreen, final float pBlue) { this.mRed = pRed; this.mGreen = pGreen; this.mBlue = pBlue; }
	public void set(final float pRed, final float pGreen, final float pBlue, final float pAlpha) { this.set(pRed, pGreen, pBlue); this.mAlpha = pAlpha; }
	public void set(final Color pColor) { this.set(pColor.mRed, pColor.mGreen, pColor.mBlue, pColor.mAlpha); }
	public void reset() { this.set(1, 1, 1, 1); }

	public int getABGRPackedInt() {
		return ((int) (this.mAlpha * 255) << 24) | ((int) (this.mBlue * 255) << 16) | ((int) (this.mGreen * 255) << 8) | (int) (this.mRed * 255);
	}

	@Override
	public boolean equals(final Object pOther) {
		if (!(pOther instanceof Color)) { return false; }
		final Color c = (Color) pOther;
		return c.mRed == this.mRed && c.mGreen == this.mGreen && c.mBlue == this.mBlue && c.mAlpha == this.mAlpha;
	}

	@Override
	public int hashCode() { return this.getABGRPackedInt(); }

	@Override
	public String toString() { return "[Red: " + this.mRed + ", Green: " + this.mGreen + ", Blue: " + this.mBlue + ", Alpha: " + this.mAlpha + "]"; }
}
