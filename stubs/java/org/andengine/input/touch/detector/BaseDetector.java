// Stand-in for AndEngine (org.andengine): base of touch detectors used as scene touch listeners.
package org.andengine.input.touch.detector;

import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public abstract class BaseDetector implements IOnSceneTouchListener {
	private boolean mEnabled = true;

	public boolean isEnabled() { return this.mEnabled; }
	public void setEnabled(final boolean pEnabled) { this.mEnabled = pEnabled; }

	public abstract void reset();
	protected abstract boolean onManagedTouchEvent(TouchEvent pSceneTouchEvent);

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) { return this.onTouchEvent(pSceneTouchEvent); }

	public final boolean onTouchEvent(final TouchEvent pSceneTouchEvent) {
		return this.mEnabled && this.onManagedTouchEvent(pSceneTouchEvent);
	}
}
