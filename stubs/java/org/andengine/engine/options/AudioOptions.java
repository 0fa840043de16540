// Stand-in for AndEngine (org.andengine): audio options.
package org.andengine.engine.options;

public class AudioOptions {
	private final SoundOptions mSoundOptions = new SoundOptions();
	private boolean mNeedsMusic;

	public SoundOptions getSoundOptions() { return this.mSoundOptions; }
	public boolean needsSound() { return this.mSoundOptions.needsSound(); }
	public AudioOptions setNeedsSound(final boolean pNeedsSound) { this.mSoundOptions.setNeedsSound(pNeedsSound); return this; }
	public boolean needsMusic() { return this.mNeedsMusic; }
	public AudioOptions setNeedsMusic(final boolean pNeedsMusic) { this.mNeedsMusic = pNeedsMusic; return this; }
}
