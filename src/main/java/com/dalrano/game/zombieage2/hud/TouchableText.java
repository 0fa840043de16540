/*
 * Turns a text label into a button. It grows to 1.1 while pressed, and on release over it plays a
 * sound and calls its ClickListener. onAreaTouched tracks the press through pressed and held;
 * dragging off the text cancels the press, so the following up is ignored. Touches reach the text
 * only after registerArea or attachAndRegister adds it to a scene's touch areas.
 */
package com.dalrano.game.zombieage2.hud;

import com.dalrano.game.framework.util.SoundManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TouchableText extends Text {
	public interface ClickListener {
		public void onClick(TouchableText button);
	}
	
	/**
	 * Shared by every instance whose own value is negative.
	 */
	private static int defaultVibrateMs;
	
	protected boolean pressed;
	protected boolean enabled = true;

	protected float normalScale = 1f;
	protected float pressedScale = 1.1f;

	protected ClickListener listener;

	protected boolean held;
	
	private int vibrateMs;

	public TouchableText(float pX, float pY, IFont pFont, CharSequence pText,
			int pMaximumLength,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pFont, pText, pMaximumLength, pVertexBufferObjectManager);
		applyNormalScale();
		held = false;
		// A negative value selects the shared default when a click plays its sound.
		vibrateMs = -1;
	}
	
	public TouchableText(float pX, float pY, IFont pFont, CharSequence pText,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pFont, pText, pVertexBufferObjectManager);
		applyNormalScale();
		held = false;
		vibrateMs = -1;
	}

	public void setListener(ClickListener listener) {
		this.listener = listener;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public ClickListener getListener()
	{
		return this.listener;
	}
	
	public void setVibrateMs(int ms) {
		vibrateMs = ms;
	}
	
	public static void setDefaultVibrateMs(int ms) {
		defaultVibrateMs = ms;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {

		// Hidden or disabled text leaves the touch unhandled.
		if (!isVisible() || !enabled) {
			return false;
		}

		if (pSceneTouchEvent.isActionDown()) {
			applyPressedScale();
			pressed = true;
			held = true;
		} else if (pSceneTouchEvent.isActionUp()) {
			// An up without a live hold, such as after dragging off, is not a click.
			if (!held) {
				return false;
			}

			applyNormalScale();

			if (pressed) {
				held = false;

				// The value goes to SoundManager.playSound; a negative per-instance value falls
				// back to the shared default.
				if (vibrateMs >= 0) {
					SoundManager.playSound(vibrateMs);
				} else {
					SoundManager.playSound(TouchableText.defaultVibrateMs);
				}

				if (this.listener == null) {
					return false;
				}

				this.listener.onClick(this);
			}
		} else if (pSceneTouchEvent.isActionMove()) {
			if (!held) {
				return false;
			}

			// Local coordinates are compared with the scaled width and height, with 0 as the lower
			// bound on each axis.
			if (!isOutside(pTouchAreaLocalX, pTouchAreaLocalY)) {
				applyPressedScale();
				pressed = true;
			} else {
				applyNormalScale();
				pressed = false;
				// Clearing held cancels the press for good: moving back inside or releasing no
				// longer counts.
				held = false;
			}
		}

		return true;
	}

	@Override
	protected void preDraw(GLState pGLState, Camera pCamera) {
		pGLState.enableDither();

		super.preDraw(pGLState, pCamera);
	}

	protected boolean isOutside(float x, float y) {
		return x < 0 || x > getWidthScaled() || y < 0 || y > getHeightScaled();
	}

	protected void applyPressedScale() {
		this.setScale(pressedScale);
	}

	protected void applyNormalScale() {
		this.setScale(normalScale);
	}

	public void attachTo(IEntity target) {
		target.attachChild(this);
	}

	public void registerArea(Scene scene) {
		scene.registerTouchArea(this);
	}

	public void unregisterArea(Scene scene) {
		scene.unregisterTouchArea(this);
	}

	public void attachAndRegister(IEntity target, Scene scene) {
		attachTo(target);
		registerArea(scene);
	}
	
	public boolean isEnabled() {
		return this.enabled;
	}
}
