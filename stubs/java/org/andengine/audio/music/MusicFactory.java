// Stand-in for AndEngine (org.andengine): creates Music from an asset path without reading the file.
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public class MusicFactory {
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
	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		final Music music = new Music(pMusicManager, sAssetBasePath + pAssetPath);
		if (pMusicManager != null) {
			pMusicManager.add(music);
		}
		return music;
	}
}
