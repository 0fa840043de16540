// Stand-in for AndEngine (org.andengine): a TrueType font; its metrics come from android.graphics.Paint, no glyph is rendered.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.util.HashMap;

import org.andengine.opengl.texture.ITexture;

public class Font implements IFont {
	private final FontManager mFontManager;
	private final ITexture mTexture;
	private final Paint mPaint;
	private final Paint.FontMetrics mFontMetrics;
	private final float mLineHeight;
	private final HashMap<Character, Letter> mLetters = new HashMap<Character, Letter>();

	public Font(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mFontManager = pFontManager;
		this.mTexture = pTexture;
		this.mPaint = new Paint();
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		this.mPaint.setColor(pColor);
		this.mFontMetrics = this.mPaint.getFontMetrics();
		final float lineHeight = -this.mFontMetrics.ascent + this.mFontMetrics.descent;
		// Robolectric's legacy graphics give no font metrics; the text size stands in then.
		this.mLineHeight = lineHeight > 0 ? lineHeight : pSize;
	}

	@Override
	public ITexture getTexture() {
		return this.mTexture;
	}

	@Override
	public void load() {
		this.mTexture.load();
		this.mFontManager.loadFont(this);
	}

	@Override
	public void unload() {
		this.mTexture.unload();
		this.mFontManager.unloadFont(this);
	}

	@Override
	public float getLineHeight() {
		return this.mLineHeight;
	}

	@Override
	public synchronized Letter getLetter(final char pCharacter) {
		Letter letter = this.mLetters.get(pCharacter);
		if (letter == null) {
			final String text = String.valueOf(pCharacter);
			final Rect bounds = new Rect();
			this.mPaint.getTextBounds(text, 0, 1, bounds);
			// Only the metrics are cached here; AndEngine also packs the glyph into a free area of
			// the font texture and queues it to be drawn there.
			letter = new Letter(pCharacter, this.mPaint.measureText(text), bounds.width(), bounds.height(), bounds.left, bounds.top - this.mFontMetrics.ascent);
			this.mLetters.put(pCharacter, letter);
		}
		return letter;
	}
}
