/*
 * A sprite button with an on/off state, shown by a child indicator sprite that is visible only
 * while off. A touch down scales it to the pressed scale and arms it. Lifting while armed restores
 * the normal scale, flips the state and calls the listener. Dragging outside the sprite releases
 * and disarms it, which cancels the tap.
 */
package com.dalrano.game.fw.widget;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ToggleSprite extends Sprite {

	// ===========================================================
	// Interface / Classes
	// ===========================================================

	public interface TapListener {
		public void onTapped(ToggleSprite tb);
	}

	// ===========================================================
	// Fields
	// ===========================================================

	private float normalScale;
	private float pressedScale;
	private Sprite indicator;

	private boolean on = true;
	private boolean pressed;
	private boolean armed;
	private boolean enabled = true;
	private TapListener listener;

	// ===========================================================
	// Constructors
	// ===========================================================

	public ToggleSprite(float pX, float pY, ITextureRegion pTextureRegion, ITextureRegion indictTR, float normalScale, float pressedScale,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, vertexBufferObjectManager);

		indicator = new Sprite(0, 0, indictTR, vertexBufferObjectManager);
		attachChild(indicator);

		// Non-positive scales fall back to 1.0 for normal and 1.2 for pressed.
		if (normalScale > 0)
			this.normalScale = normalScale;
		else
			this.normalScale = 1.0f;

		if (pressedScale > 0)
			this.pressedScale = pressedScale;
		else
			this.pressedScale = 1.2f;

		// Because it starts on, the indicator begins hidden.
		this.setOn(true);
	}

	public ToggleSprite(float pX, float pY, ITextureRegion pTextureRegion, ITextureRegion indictTR,
			VertexBufferObjectManager vertexBufferObjectManager) {
		// Defaults to a normal scale of 1 and a pressed scale of 1.1.
		this(pX, pY, pTextureRegion, indictTR, 1f, 1.1f, vertexBufferObjectManager);
	}

	// ===========================================================
	// Getter/Setter
	// ===========================================================

	public void setListener(TapListener listener) {
		this.listener = listener;
	}

	public void setOn(boolean b) {
		on = b;
		updateIndicator();
	}

	public boolean isOn() {
		return on;
	}

	public void setTouchEnabled(boolean b) {
		// While false, onAreaTouched returns false, so the sprite ignores touches.
		enabled = b;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	@Override
	public boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// A hidden or disabled sprite reports the touch as unhandled. Every other event is
		// consumed, even one that matches no branch.
		if (!isVisible() || !enabled) {
			return false;
		} else if (!pressed && pTouchEvent.isActionDown()) {
			press();
			armed = true;
		} else if (pressed && pTouchEvent.isActionUp()) {
			release();

			// With no listener set, a tap neither flips the state nor notifies anyone.
			if ((armed) && (listener != null)) {
				toggle();
				listener.onTapped(this);
			}
		} else if (pressed && pTouchEvent.isActionMove()) {
			// After a release here, pressed is false, so later moves and the lift match no branch.
			// The tap is lost even if the finger returns.
			if (isOutside(pTouchAreaLocalX, pTouchAreaLocalY)) {
				release();
				armed = false;
			} else {
				press();
				// even if it was armed, keep it
				armed = true;
			}
		}
		return true;
	}

	protected boolean isOutside(float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// The bounds use the scaled width and height.
		return pTouchAreaLocalX < 0 || pTouchAreaLocalX > this.getWidthScaled() || pTouchAreaLocalY < 0 || pTouchAreaLocalY > this.getHeightScaled();
	}

	private void toggle() {
		on = !on;
		updateIndicator();
	}

	/**
	 * Sets the state directly, as setOn does; ToggleGroup uses it to override the flip a tap
	 * makes.
	 */
	public void applyOn(boolean b) {
		on = b;
		updateIndicator();
	}

	private void press() {
		pressed = true;
		this.setScale(pressedScale);
	}

	private void release() {
		pressed = false;
		this.setScale(normalScale);
	}

	private void updateIndicator() {
		if (on)
			indicator.setVisible(false);
		else
			indicator.setVisible(true);
	}

	public void attachTo(IEntity parent) {
		parent.attachChild(this);
	}

	public void registerTouch(Scene scene) {
		scene.registerTouchArea(this);
	}

	public void addTo(IEntity parent, Scene scene) {
		attachTo(parent);
		registerTouch(scene);
	}
}
