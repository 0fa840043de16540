// Stand-in for AndEngine (org.andengine): a sound or music track; keeps play state, volume and looping, opens no file.
package org.andengine.audio;

/**
 * Keeps play state, looping and channel volumes in fields only; getVolume averages the two (0.2
 * and 0.6 give 0.4); after release, play controls and setters throw IllegalStateException.
 */
public abstract class BaseAudioEntity {
	protected final String mAssetPath;
	protected boolean mPlaying;
	protected boolean mLooping;
	protected boolean mReleased;
	protected float mLeftVolume = 1.0f;
	protected float mRightVolume = 1.0f;

	protected BaseAudioEntity(final String pAssetPath) {
		this.mAssetPath = pAssetPath;
	}

	public boolean isReleased() {
		return this.mReleased;
	}

	public void play() {
		this.assertNotReleased();
		this.mPlaying = true;
	}

	public void pause() {
		this.assertNotReleased();
		this.mPlaying = false;
	}

	public void resume() {
		this.assertNotReleased();
		this.mPlaying = true;
	}

	public void stop() {
		this.assertNotReleased();
		this.mPlaying = false;
	}

	public boolean isLooping() {
		return this.mLooping;
	}

	public void setLooping(final boolean pLooping) {
		this.assertNotReleased();
		this.mLooping = pLooping;
	}

	public float getVolume() {
		return (this.mLeftVolume + this.mRightVolume) * 0.5f;
	}

	public void setVolume(final float pVolume) {
		this.setVolume(pVolume, pVolume);
	}

	public void setVolume(final float pLeftVolume, final float pRightVolume) {
		this.assertNotReleased();
		this.mLeftVolume = pLeftVolume;
		this.mRightVolume = pRightVolume;
	}

	public void release() {
		this.mPlaying = false;
		this.mReleased = true;
	}

	protected void assertNotReleased() {
		if (this.mReleased) {
			throw new IllegalStateException(this.getClass().getSimpleName() + " already released: " + this.mAssetPath);
		}
	}
}
