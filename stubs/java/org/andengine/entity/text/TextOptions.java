// Stand-in for AndEngine (org.andengine): Text layout options.
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

public class TextOptions {
	AutoWrap mAutoWrap;
	float mAutoWrapWidth;
	float mLeading;
	HorizontalAlign mHorizontalAlign;

	public TextOptions() { this(AutoWrap.NONE, 0, HorizontalAlign.LEFT, 0); }
	public TextOptions(final HorizontalAlign pHorizontalAlign) { this(AutoWrap.NONE, 0, pHorizontalAlign, 0); }
	public TextOptions(final AutoWrap pAutoWrap, final float pAutoWrapWidth) { this(pAutoWrap, pAutoWrapWidth, HorizontalAlign.LEFT, 0); }
	public TextOptions(final AutoWrap pAutoWrap, final float pAutoWrapWidth, final HorizontalAlign pHorizontalAlign) { this(pAutoWrap, pAutoWrapWidth, pHorizontalAlign, 0); }

	public TextOptions(final AutoWrap pAutoWrap, final float pAutoWrapWidth, final HorizontalAlign pHorizontalAlign, final float pLeading) {
		this.mAutoWrap = pAutoWrap;
		this.mAutoWrapWidth = pAutoWrapWidth;
		this.mHorizontalAlign = pHorizontalAlign;
		this.mLeading = pLeading;
	}

	public AutoWrap getAutoWrap() { return this.mAutoWrap; }
	public void setAutoWrap(final AutoWrap pAutoWrap) { this.mAutoWrap = pAutoWrap; }
	public float getAutoWrapWidth() { return this.mAutoWrapWidth; }
	public void setAutoWrapWidth(final float pAutoWrapWidth) { this.mAutoWrapWidth = pAutoWrapWidth; }
	public float getLeading() { return this.mLeading; }
	public void setLeading(final float pLeading) { this.mLeading = pLeading; }
	public HorizontalAlign getHorizontalAlign() { return this.mHorizontalAlign; }
	public void setHorizontalAlign(final HorizontalAlign pHorizontalAlign) { this.mHorizontalAlign = pHorizontalAlign; }
}
