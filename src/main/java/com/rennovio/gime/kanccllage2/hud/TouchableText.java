/*
 * Turns a text into a tap target. A touch down grows it to pressedScale, and sliding outside its
 * bounds cancels the tap. Lifting the finger inside shrinks it back, plays a haptic sound and
 * calls the TouchListener. The text gets touches only once it is registered with a scene through
 * registerTouch or attachAndRegister, and it ignores them while hidden or disabled.
 */
package com.rennovio.gime.kanccllage2.hud;

import com.renrira.game.fw.support.SoundManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TouchableText extends Text {
    public interface TouchListener  {
		public void onTapped(TouchableText t);
	}

    public TouchableText(float pX, float pY, IFont pFont, CharSequence pText, int pMaxCharacters, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pFont, pText, pMaxCharacters, pVertexBufferObjectManager);
        // The body runs after the field initializers, so this applies a normalScale of 1; a haptic
        // of -1 means the shared default is used.
        scaleDown();
        tapping = false;
        haptic = -1;
    }

    public TouchableText(float pX, float pY, IFont pFont, CharSequence pText, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pFont, pText, pVertexBufferObjectManager);
        scaleDown();
        tapping = false;
        haptic = -1;
    }

    public void setListener(TouchListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Sets the button to respond to touches or not.
	 * @param enabled - true to respond, false not to.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	/**
	 * Returns the click listener.
	 */
	public TouchListener getListener() {
		return this.listener;
	}
	
	/**
	 * Sets the haptic feedback for this button.
	 * @param h - the haptic code.
	 */
	public void setHaptic(int h) {
		haptic = h;
	}
	
	/**
	 * Changes the default haptic code.
	 */
	public static void setDefaultHaptic(int h) {
		// Shared by every instance whose own haptic is negative; it is 0 until set.
		defaultHaptic = h;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Returning true consumes the event; hidden or disabled text lets it pass through to other
		// areas.
		if (isVisible() && enabled) {
			if (pSceneTouchEvent.isActionDown()) {
				scaleUp();
				pressed = true;
				tapping = true;
			} else if (pSceneTouchEvent.isActionUp()) {
				// An up with no tap in progress, such as after a move that left the bounds, is not
				// consumed.
				if (!tapping) return false;
				scaleDown();
				if (pressed) {
					tapping = false;
					// play the tapping haptic
					if (haptic >= 0)
						SoundManager.playSound(haptic);
					else
						SoundManager.playSound(defaultHaptic);
					// The sound plays even without a listener, but the event is then reported as
					// unhandled.
					if (listener == null) return false;
					listener.onTapped(this);
				}
			} else if (pSceneTouchEvent.isActionMove()) {
				if (!tapping) return false;
				// Leaving the bounds cancels the tap for the rest of the gesture; moving back
				// inside does nothing because tapping stays false.
				if (isOutside(pTouchAreaLocalX, pTouchAreaLocalY)) {
					scaleDown();
					pressed = false;
					tapping = false;
				} else {
					scaleUp();
					pressed = true;
				}
				
			}
			return true;
		}
		return false;
	}
	
	@Override
    protected void preDraw(GLState pGLState, Camera pCamera) {
        // Dithering is turned on before each draw of this text.
        pGLState.enableDither();
        
        super.preDraw(pGLState, pCamera);
    }
	
	protected boolean isOutside(float x, float y) {
		// Local touch coordinates are compared with the scaled size, so the test follows the
		// pressed scale.
		return x < 0 || x > this.getWidthScaled()
				|| y < 0 || y > this.getHeightScaled();
	}
	
	protected void scaleUp() {
		setScale(pressedScale);
	}
	
	protected void scaleDown() {
		setScale(normalScale);
	}
	
	public void attachTo(IEntity parent) {
		parent.attachChild(this);
	}
	
	public void registerTouch(Scene s) {
		s.registerTouchArea(this);
	}

	public void unregisterTouch(Scene s) {
		s.unregisterTouchArea(this);
	}

	public void attachAndRegister(IEntity parent, Scene s) {
		attachTo(parent); registerTouch(s);
	}
	
	/**
	 * Returns whether the text responds to touches.
	 */
	public boolean isEnabled() {
		return enabled;
	}

	protected TouchListener listener;
	protected boolean enabled = true;
	private int haptic;
	protected float normalScale = 1f, pressedScale = 1.1f;
	private static int defaultHaptic;
	/**
	 * pressed tracks whether the finger is over the text; tapping tracks whether the current
	 * gesture can still become a tap.
	 */
	protected boolean pressed, tapping;
}
