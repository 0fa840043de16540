// Stand-in for AndEngine (org.andengine): makes Fonts from TrueType assets.
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.Log;

import org.andengine.opengl.texture.ITexture;

public class FontFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static String getAssetBasePath() {
		return sAssetBasePath;
	}

	/** A typeface that cannot be read is logged and replaced by the default one. */
	public static Font createFromAsset(final FontManager pFontManager, final ITexture pTexture, final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor) {
		Typeface typeface;
		try {
			typeface = Typeface.createFromAsset(pAssetManager, sAssetBasePath + pAssetPath);
		} catch (final RuntimeException e) {
			Log.w("AndEngine", "Failed loading typeface " + sAssetBasePath + pAssetPath + ", using the default", e);
			typeface = Typeface.DEFAULT;
		}
		return new Font(pFontManager, pTexture, typeface, pSize, pAntiAlias, pColor);
	}
}
