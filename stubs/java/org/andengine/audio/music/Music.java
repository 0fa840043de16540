// Stand-in for AndEngine (org.andengine): a music track; keeps play state, position, volume and looping, opens no file.
package org.andengine.audio.music;

import org.andengine.audio.BaseAudioEntity;

public class Music extends BaseAudioEntity {
	private final MusicManager mMusicManager;
	private int mPosition;

	Music(final MusicManager pMusicManager, final String pAssetPath) {
		super(pAssetPath);
		this.mMusicManager = pMusicManager;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	@Override
	public void stop() {
		super.stop();
		this.mPosition = 0;
	}

	public void seekTo(final int pMilliseconds) {
		this.assertNotReleased();
		this.mPosition = pMilliseconds;
	}

	public int getPosition() {
		return this.mPosition;
	}

	@Override
	public void release() {
		super.release();
		if (this.mMusicManager != null) {
			this.mMusicManager.remove(this);
		}
	}
}
