/*
 * A push button that scales when pressed. Its visible nine-patch sprite and a TouchArea child,
 * offset by the touch margins, both feed onAreaTouched. A down event scales the button to
 * pressedScale and sets armed and held. Moving outside both regions restores normalScale and
 * clears them, and a release while still armed plays a click sound and calls the Listener. Touches
 * are refused while the button is hidden or disabled, or while modifiers are running on it.
 */
package com.rennovio.gime.kanccllage2.hud;

import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.support.SoundManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TouchButton extends ArrowSprite {

	public interface Listener {
		void onClick(TouchButton button);
	}
	
	private Sprite touchArea;
	private int index;
	float touchMarginX;
	float touchMarginY;
	protected float normalScale;
	protected float pressedScale;
	
	protected boolean armed;
	protected boolean held;
	protected boolean enabled = true;
	
	protected Listener listener;
	
	
	private boolean ignoreModifiers = false;
	
	/**
	 * Shared by every button: the sound played by any button whose index is still the
	 * constructor's -1.
	 */
	private static int defaultIndex;

	public TouchButton(float pX, float pY, float margin, float margin2, ITextureRegion pTextureRegion,
			ITextureRegion pNinePatchTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, margin, margin2, pTextureRegion, pNinePatchTextureRegion, 1f, 1.1f, pVertexBufferObjectManager);
	}
	
	public TouchButton(float pX, float pY, float margin, float margin2, ITextureRegion pTextureRegion,
			ITextureRegion pNinePatchTextureRegion, float normal, float over,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pNinePatchTextureRegion, pVertexBufferObjectManager);
		touchMarginX = margin;
		touchMarginY = margin2;
		touchArea = new TouchArea(this, touchMarginX, touchMarginY, pTextureRegion, pVertexBufferObjectManager);
		attachChild(touchArea);
		// Scales of zero or below fall back to 1 and 1.1, the same values the shorter constructor
		// passes.
		if(normal > 0) {
			normalScale = normal;
		} else {
			normalScale = 1f;
		}
		
		if(over > 0) {
			pressedScale = over;
		} else {
			pressedScale = 1.1f;
		}
		// Applies normalScale so the button starts unpressed.
		release();
		
		held = false;
		index = -1;
		
	}
	
	public void setListener(Listener listener) {
		this.listener = listener;
	}
	
	public void setEnabled(boolean value) {
		enabled = value;
	}
	
	public Listener getListener() {
		return this.listener;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}
	
	public static void setDefaultIndex(int value) {
		defaultIndex = value;
	}
	
	public void setIgnoreModifiers(boolean value) {
		this.ignoreModifiers = value;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {

		// Because of operator precedence, ignoreModifiers waives only this button's own modifiers.
		// A modifier on the touch area, such as the fade from fadeInTouchArea, blocks touches
		// regardless.
		if(!isVisible() || !enabled || !ignoreModifiers && getEntityModifierCount() > 0 || touchArea.getEntityModifierCount() > 0) {
			return false;
		}
		if(pSceneTouchEvent.isActionDown()) {
			press();
			armed = true;
			held = true;
		} else if(pSceneTouchEvent.isActionUp()) {
			// An up event counts only if held survived the move checks. Sliding outside clears
			// held, so a release after that does nothing.
			if(held) {
				release();
				
				if(armed) {
					held = false;
					
					if(index >= 0) {
						SoundManager.playSound(index);
					} else {
						SoundManager.playSound(defaultIndex);
					}
					if(this.listener != null) {
						listener.onClick(this);
					}
				}
			}
		} else if(pSceneTouchEvent.isActionMove() && held) {
			if(!isOutside(pTouchAreaLocalX, pTouchAreaLocalY)) {
				press();
				armed = true;
			} else {
				release();
				armed = false;
				held = false;
			}
		}
		// Any event that passes the first check is consumed, even actions this method ignores.
		return true;
	}
	
	public boolean isHeld() {
		return this.held;
	}
	
	public boolean hasListener() {
		return listener != null;
	}
	
	protected boolean isOutside(float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// A point is outside on an axis only if it lies beyond both the button and the touch area
		// on that side. For example, with margin -10, x = -5 is left of the button but not left of
		// the touch area at -10, so it still counts as inside.
		return pTouchAreaLocalX < 0 && pTouchAreaLocalX < touchArea.getX() || pTouchAreaLocalX > getWidthScaled() && pTouchAreaLocalX > touchArea.getWidthScaled() + touchMarginX
				|| pTouchAreaLocalY < 0 && pTouchAreaLocalY < touchArea.getY() || pTouchAreaLocalY > getHeightScaled() && pTouchAreaLocalY > touchArea.getHeightScaled() + touchMarginY;
	}
	
	protected void press() {
		setScale(pressedScale);
	}

	protected void release() {
		setScale(normalScale);
	}
	
	
	public void attachTo(IEntity another) {
		another.attachChild(this);
	}
	
	/**
	 * Both entities must be registered so touches on either reach onAreaTouched; unregisterTouch
	 * removes both.
	 */
	public void registerTouch(Scene scene) {
		scene.registerTouchArea(this);
		scene.registerTouchArea(touchArea);
	}
	
	public void unregisterTouch(Scene scene) {
		scene.unregisterTouchArea(this);
		scene.unregisterTouchArea(touchArea);
	}
	
	public void attachToScene(IEntity another, Scene scene) {
		attachTo(another);
		registerTouch(scene);
	}
	
	public boolean isEnabled() {
		return enabled;
	}

	public float getTouchMarginX() {
		return touchMarginX;
	}

	public Sprite getTouchArea() {
		return touchArea;
	}
	
	public void fadeInTouchArea() {
		touchArea.clearEntityModifiers();
		touchArea.setAlpha(0f);
		// While this half-second fade runs, onAreaTouched rejects touches because the touch area
		// has a modifier.
		touchArea.registerEntityModifier(new AlphaModifier(0.5f, 0f, 1f));
	}
}
