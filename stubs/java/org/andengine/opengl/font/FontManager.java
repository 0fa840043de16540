// Stand-in for AndEngine (org.andengine): keeps the loaded fonts; no GL.
package org.andengine.opengl.font;

import java.util.LinkedHashSet;
import java.util.Set;

public class FontManager {
	private final Set<IFont> mFontsLoaded = new LinkedHashSet<IFont>();

	public synchronized void loadFont(final IFont pFont) {
		this.mFontsLoaded.add(pFont);
	}

	public synchronized void unloadFont(final IFont pFont) {
		this.mFontsLoaded.remove(pFont);
	}
}
