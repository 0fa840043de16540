// Stand-in for AndEngine (org.andengine): a font as Text needs it: texture, line height and per-character metrics.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

public interface IFont {
	ITexture getTexture();
	void load();
	void unload();
	float getLineHeight();
	/** The metrics of pCharacter, or null when the font has no such character. */
	Letter getLetter(char pCharacter);
}
