// Stand-in for AndEngine (org.andengine): measures text with a font's letter metrics.
package org.andengine.opengl.font;

public class FontUtils {
	public static float measureText(final IFont pFont, final CharSequence pText) {
		return pText == null ? 0 : measureText(pFont, pText, 0, pText.length());
	}

	/** Width of pText[pStart, pEnd) on one line: the advances of all characters but the last, plus the last one's right edge. Unknown characters count 0. */
	public static float measureText(final IFont pFont, final CharSequence pText, final int pStart, final int pEnd) {
		float width = 0;
		for (int i = pStart; i < pEnd; i++) {
			final Letter letter = pFont.getLetter(pText.charAt(i));
			if (letter != null) {
				width += (i == pEnd - 1) ? Math.max(letter.mAdvance, letter.mOffsetX + letter.mWidth) : letter.mAdvance;
			}
		}
		return width;
	}
}
