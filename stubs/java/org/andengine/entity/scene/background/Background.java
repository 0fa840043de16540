// Stand-in for AndEngine (org.andengine): plain colour background.
package org.andengine.entity.scene.background;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

public class Background implements IBackground {
	private final Color mColor = new Color(0, 0, 0, 1);
	private boolean mColorEnabled = true;

	public Background() { }
	public Background(final float pRed, final float pGreen, final float pBlue) { this.mColor.set(pRed, pGreen, pBlue); }
	public Background(final float pRed, final float pGreen, final float pBlue, final float pAlpha) { this.mColor.set(pRed, pGreen, pBlue, pAlpha); }
	public Background(final Color pColor) { this.mColor.set(pColor); }

	public Color getColor() { return this.mColor; }
	@Override public void setColor(final float pRed, final float pGreen, final float pBlue) { this.mColor.set(pRed, pGreen, pBlue); }
	public void setColor(final Color pColor) { this.mColor.set(pColor); }
	public boolean isColorEnabled() { return this.mColorEnabled; }
	public void setColorEnabled(final boolean pColorEnabled) { this.mColorEnabled = pColorEnabled; }

	@Override public void onUpdate(final float pSecondsElapsed) { }
	@Override public void reset() { }
	/**
	 * Draws nothing, so the colour is only stored; AndEngine's Background clears the screen with
	 * this colour when colour is enabled.
	 */
	@Override public void onDraw(final GLState pGLState, final Camera pCamera) { }
}
