// Stand-in for AndEngine (org.andengine): keeps the music tracks created for it.
package org.andengine.audio.music;

import java.util.ArrayList;

/**
 * Lists the Music it was given; releaseAll walks a copy because each Music.release removes itself.
 */
public class MusicManager {
	private final ArrayList<Music> mMusics = new ArrayList<Music>();

	public synchronized void add(final Music pMusic) {
		this.mMusics.add(pMusic);
	}

	public synchronized boolean remove(final Music pMusic) {
		return this.mMusics.remove(pMusic);
	}

	public synchronized void releaseAll() {
		for (final Music music : new ArrayList<Music>(this.mMusics)) {
			if (!music.isReleased()) {
				music.release();
			}
		}
		this.mMusics.clear();
	}
}
