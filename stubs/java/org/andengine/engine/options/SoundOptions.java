// Stand-in for AndEngine (org.andengine): sound options.
package org.andengine.engine.options;

public class SoundOptions {
	private boolean mNeedsSound;
	private int mMaxSimultaneousStreams = 5;

	public boolean needsSound() { return this.mNeedsSound; }
	public SoundOptions setNeedsSound(final boolean pNeedsSound) { this.mNeedsSound = pNeedsSound; return this; }
	public int getMaxSimultaneousStreams() { return this.mMaxSimultaneousStreams; }
	public SoundOptions setMaxSimultaneousStreams(final int pMaxSimultaneousStreams) { this.mMaxSimultaneousStreams = pMaxSimultaneousStreams; return this; }
}
