// Stand-in for AndEngine (org.andengine): a sound effect; keeps play state, volume and looping, opens no file.
package org.andengine.audio.sound;

import org.andengine.audio.BaseAudioEntity;

public class Sound extends BaseAudioEntity {
	private final SoundManager mSoundManager;

	Sound(final SoundManager pSoundManager, final String pAssetPath) {
		super(pAssetPath);
		this.mSoundManager = pSoundManager;
	}

	@Override
	public void release() {
		super.release();
		if (this.mSoundManager != null) {
			this.mSoundManager.remove(this);
		}
	}
}
