// Stand-in for AndEngine (org.andengine): keeps the sounds created for it.
package org.andengine.audio.sound;

import java.util.ArrayList;

public class SoundManager {
	/**
	 * Only stores the stream limit; AndEngine's SoundManager builds an Android SoundPool from it.
	 */
	private final int mMaxSimultaneousStreams;
	private final ArrayList<Sound> mSounds = new ArrayList<Sound>();

	public SoundManager() {
		this(5);
	}

	public SoundManager(final int pMaxSimultaneousStreams) {
		this.mMaxSimultaneousStreams = pMaxSimultaneousStreams;
	}

	public int getMaxSimultaneousStreams() {
		return this.mMaxSimultaneousStreams;
	}

	public synchronized void add(final Sound pSound) {
		this.mSounds.add(pSound);
	}

	public synchronized boolean remove(final Sound pSound) {
		return this.mSounds.remove(pSound);
	}

	public synchronized void releaseAll() {
		for (final Sound sound : new ArrayList<Sound>(this.mSounds)) {
			if (!sound.isReleased()) {
				sound.release();
			}
		}
		this.mSounds.clear();
	}
}
