// Stand-in for AndEngine (org.andengine): text entity: keeps its string, font, capacity and options; its size follows the font's metrics (lines split at '\n' and, with auto-wrap, at the wrap width).
package org.andengine.entity.text;

import java.util.ArrayList;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.FontUtils;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class Text extends RectangularShape {
	protected final IFont mFont;
	protected final int mCharactersMaximum;
	protected final TextOptions mTextOptions;
	protected CharSequence mText;
	protected int mCharactersToDraw;
	protected float mLineWidthMaximum;
	protected float mLineAlignmentWidth;
	protected final ArrayList<CharSequence> mLines = new ArrayList<CharSequence>(1);
	protected final ArrayList<Float> mLineWidths = new ArrayList<Float>(1);

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), new TextOptions(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), pTextOptions, pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pCharactersMaximum, new TextOptions(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0, pVertexBufferObjectManager, null);
		this.mFont = pFont;
		this.mCharactersMaximum = pCharactersMaximum;
		this.mTextOptions = pTextOptions;
		this.setBlendingEnabled(true);
		this.setText(pText);
	}

	public IFont getFont() { return this.mFont; }
	public CharSequence getText() { return this.mText; }
	public int getCharactersMaximum() { return this.mCharactersMaximum; }
	public int getCharactersToDraw() { return this.mCharactersToDraw; }
	public ArrayList<CharSequence> getLines() { return this.mLines; }
	public ArrayList<Float> getLineWidths() { return this.mLineWidths; }
	public float getLineWidthMaximum() { return this.mLineWidthMaximum; }
	public float getLineAlignmentWidth() { return this.mLineAlignmentWidth; }
	public TextOptions getTextOptions() { return this.mTextOptions; }
	public AutoWrap getAutoWrap() { return this.mTextOptions.mAutoWrap; }
	public float getAutoWrapWidth() { return this.mTextOptions.mAutoWrapWidth; }
	public float getLeading() { return this.mTextOptions.mLeading; }
	public HorizontalAlign getHorizontalAlign() { return this.mTextOptions.mHorizontalAlign; }

	public void setTextOptions(final TextOptions pTextOptions) {
		this.mTextOptions.mAutoWrap = pTextOptions.mAutoWrap;
		this.mTextOptions.mAutoWrapWidth = pTextOptions.mAutoWrapWidth;
		this.mTextOptions.mHorizontalAlign = pTextOptions.mHorizontalAlign;
		this.mTextOptions.mLeading = pTextOptions.mLeading;
		this.setText(this.mText);
	}

	public void setAutoWrap(final AutoWrap pAutoWrap) {
		if (this.mTextOptions.mAutoWrap != pAutoWrap) { this.mTextOptions.mAutoWrap = pAutoWrap; this.setText(this.mText); }
	}

	public void setAutoWrapWidth(final float pAutoWrapWidth) {
		if (this.mTextOptions.mAutoWrapWidth != pAutoWrapWidth) { this.mTextOptions.mAutoWrapWidth = pAutoWrapWidth; this.setText(this.mText); }
	}

	/**
	 * Only stores the alignment, since layout here never uses it; AndEngine places each line by it
	 * when the text's vertices are built.
	 */
	public void setHorizontalAlign(final HorizontalAlign pHorizontalAlign) { this.mTextOptions.mHorizontalAlign = pHorizontalAlign; }
	public void setLeading(final float pLeading) { this.mTextOptions.mLeading = pLeading; this.setText(this.mText); }

	public void setText(final CharSequence pText) {
		this.mText = pText;
		this.mLines.clear();
		this.mLineWidths.clear();
		final AutoWrap autoWrap = this.mTextOptions.mAutoWrap;
		final float wrapWidth = this.mTextOptions.mAutoWrapWidth;
		for (final String line : pText.toString().split("\\n", -1)) {
			if (autoWrap == AutoWrap.NONE || autoWrap == null) {
				this.mLines.add(line);
			} else if (autoWrap == AutoWrap.WORDS) {
				this.wrapWords(line, wrapWidth);
			} else {
				this.wrapLetters(line, wrapWidth);
			}
		}
		int characters = 0;
		float maxWidth = 0;
		for (final CharSequence line : this.mLines) {
			final float w = FontUtils.measureText(this.mFont, line);
			this.mLineWidths.add(w);
			maxWidth = Math.max(maxWidth, w);
			for (int i = 0; i < line.length(); i++) { if (!Character.isWhitespace(line.charAt(i))) { characters++; } }
		}
		// Nothing is drawn here: letters past the capacity are kept in the text but not counted to draw.
		this.mCharactersToDraw = Math.min(characters, this.mCharactersMaximum);
		this.mLineWidthMaximum = maxWidth;
		this.mLineAlignmentWidth = (autoWrap == AutoWrap.NONE || autoWrap == null) ? maxWidth : wrapWidth;
		final int lineCount = this.mLines.size();
		this.mWidth = this.mLineAlignmentWidth;
		this.mHeight = lineCount * this.mFont.getLineHeight() + (lineCount - 1) * this.mTextOptions.mLeading;
		this.resetRotationCenter();
		this.resetScaleCenter();
		this.onUpdateVertices();
	}

	private void wrapWords(final String pLine, final float pWidth) {
		final String[] words = pLine.split(" ");
		StringBuilder current = new StringBuilder();
		for (final String word : words) {
			if (word.isEmpty()) { continue; }
			final String candidate = current.length() == 0 ? word : current + " " + word;
			if (current.length() > 0 && FontUtils.measureText(this.mFont, candidate) > pWidth) {
				this.mLines.add(current.toString());
				current = new StringBuilder(word);
			} else {
				current = new StringBuilder(candidate);
			}
		}
		this.mLines.add(current.toString());
	}

	private void wrapLetters(final String pLine, final float pWidth) {
		int start = 0;
		for (int end = 1; end <= pLine.length(); end++) {
			if (end - start > 1 && FontUtils.measureText(this.mFont, pLine, start, end) > pWidth) {
				this.mLines.add(pLine.substring(start, end - 1));
				start = end - 1;
			}
		}
		this.mLines.add(pLine.substring(start));
	}
}
