// Stand-in for AndEngine (org.andengine): creates a Sound from an asset path without reading the file.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static String getAssetBasePath() {
		return sAssetBasePath;
	}

	/**
	 * A missing asset never throws here, unlike AndEngine.
	 */
	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		final Sound sound = new Sound(pSoundManager, sAssetBasePath + pAssetPath);
		if (pSoundManager != null) {
			pSoundManager.add(sound);
		}
		return sound;
	}
}
