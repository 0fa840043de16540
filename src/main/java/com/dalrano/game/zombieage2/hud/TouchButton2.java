/*
 * A scalable button sprite with a child hit sprite that widens its touch area; the hit sprite
 * forwards touches back to the button, so registerTouch registers both with the scene. A touch
 * down scales the button to pressedScale, dragging outside both areas cancels the press, and
 * releasing while still pressed restores baseScale, plays a sound and calls the listener. The
 * sound is the button's own index when set, otherwise the index shared by every TouchButton2.
 */
package com.dalrano.game.zombieage2.hud;

import com.dalrano.game.framework.util.SoundManager;
import com.dalrano.game.fw.sprite.BaseSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TouchButton2 extends BaseSprite {
	protected boolean enabled = true;
	/**
	 * Shared by all instances, this index is used by any button whose index is below zero,
	 * including the -1 set in the constructor.
	 */
	private static int selectedIndex;
	protected float baseScale;
	protected float pressedScale;

	protected boolean pressed;
	private Sprite hitSprite;
	float offsetX, offsetY;
	protected boolean active;
	private int index;

	public interface ClickListener {
		public void onClick(TouchButton2 button);
	}

	protected ClickListener listener;
	private boolean allowWhileAnimating = false;

	public TouchButton2(float pX, float pY, float offsetX, float offsetY, ITextureRegion hitRegion, ITextureRegion backgroundRegion, float base, float pressedScale,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, backgroundRegion, pVertexBufferObjectManager);

		this.offsetX = offsetX;
		this.offsetY = offsetY;
		hitSprite = new TouchProxySprite(this, offsetX, offsetY, hitRegion, pVertexBufferObjectManager);
		attachChild(hitSprite);

		// Zero or negative scales fall back to 1 and 1.1.
		if (base > 0) {
			baseScale = base;
		} else {
			baseScale = 1f;
		}
		if (pressedScale > 0) {
			this.pressedScale = pressedScale;
		} else {
			this.pressedScale = 1.1f;
		}

		// Applies baseScale so the button starts unpressed.
		release();
		active = false;

		index = -1;
	}

	public TouchButton2(float pX, float pY, float offsetX, float offsetY, ITextureRegion hitRegion, ITextureRegion backgroundRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, offsetX, offsetY, hitRegion, backgroundRegion, 1f, 1.1f, pVertexBufferObjectManager);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Returning false while hidden, disabled or animating lets the scene offer the touch to
		// other areas; the hit sprite's modifiers, such as fadeIn's, block touches even when
		// allowWhileAnimating is set.
		if (!isVisible() || !enabled || (allowWhileAnimating == false && this.getEntityModifierCount() > 0) || hitSprite.getEntityModifierCount() > 0) {
			return false;
		}

		if (pSceneTouchEvent.isActionDown()) {
			press();
			pressed = true;
			active = true;
		} else if (pSceneTouchEvent.isActionUp()) {
			if (active) {
				release();
				if (pressed) {
					active = false;
					if (index >= 0) {
						SoundManager.playSound(index);
					} else {
						SoundManager.playSound(selectedIndex);
					}
					if (listener != null) {
						listener.onClick(this);
					}
				}

			}
		} else if (pSceneTouchEvent.isActionMove()) {
			if (active) {

				// Once cancelled, active stays false, so dragging back in does not press again
				// until a new down.
				if (isOutside(pTouchAreaLocalX, pTouchAreaLocalY)) {

					release();
					pressed = false;
					active = false;
				} else {
					press();
					pressed = true;
				}
			}

		}

		return true;
	}

	public boolean isActive() {
		return active;
	}

	public boolean hasListener() {
		return listener != null;
	}

	protected boolean isOutside(float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// A point is outside only when it lies beyond both the button and the hit sprite on some
		// side. With width 100, a hit sprite at offsetX -20 and width 150, x = 120 is still inside
		// because the hit sprite reaches 130.
		return (pTouchAreaLocalX < 0f && pTouchAreaLocalX < hitSprite.getX()) || (pTouchAreaLocalX > getWidthScaled() && pTouchAreaLocalX > offsetX + hitSprite.getWidthScaled())
				|| (pTouchAreaLocalY < 0 && pTouchAreaLocalY < hitSprite.getY()) || (pTouchAreaLocalY > getHeightScaled() && pTouchAreaLocalY > offsetY + hitSprite.getHeightScaled());
	}

	protected void press() {
		setScale(pressedScale);
	}

	protected void release() {
		setScale(baseScale);
	}

	public void attachTo(IEntity frame) {
		frame.attachChild(this);

	}

	public void registerTouch(Scene scene) {
		scene.registerTouchArea(this);
		scene.registerTouchArea(hitSprite);
	}

	/**
	 * Unregisters both the button and its hit sprite from the scene.
	 */
	public void unregisterTouch(Scene scene) {
		scene.unregisterTouchArea(this);
		scene.unregisterTouchArea(hitSprite);
	}

	public void addTo(IEntity frame, Scene scene) {
		attachTo(frame);
		registerTouch(scene);
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public static void setSelectedIndex(int selectedIndex) {
		TouchButton2.selectedIndex = selectedIndex;
	}

	public void setAllowWhileAnimating(boolean animate) {
		this.allowWhileAnimating = animate;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public ClickListener getListener() {
		return listener;
	}

	public void setListener(ClickListener listener) {
		this.listener = listener;
	}

	public float getOffsetX() {
		return offsetX;
	}

	public Sprite getHitSprite() {
		return hitSprite;
	}

	public void fadeIn() {
		hitSprite.clearEntityModifiers();
		hitSprite.setAlpha(0f);
		hitSprite.registerEntityModifier(new AlphaModifier(0.5f, 0f, 1f));

	}

}
