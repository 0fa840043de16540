// Stand-in for AndEngine (org.andengine): touch options.
package org.andengine.engine.options;

public class TouchOptions {
	private boolean mNeedsMultiTouch;

	public boolean needsMultiTouch() { return this.mNeedsMultiTouch; }
	public TouchOptions setNeedsMultiTouch(final boolean pNeedsMultiTouch) { this.mNeedsMultiTouch = pNeedsMultiTouch; return this; }
}
