/*
 * Sprite button that reacts to touches on its area. Pressing enlarges it to the pressed scale,
 * sliding off cancels the press, and releasing a held press calls the listener and plays a sound.
 * Touches are ignored when the button is hidden or disabled, and also while entity modifiers run
 * unless that is allowed. The helper methods attach the button to a parent and register it as a
 * touch area of a scene, which is what routes touch events to onAreaTouched.
 */
package com.dalrano.game.fw.widget;

import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.framework.util.SoundManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TouchButton extends BaseSprite
{
	/**
	 * This value is shared by all buttons and played on a click when no one-time press sound is
	 * set.
	 */
	private static int defaultSoundId;
	
	public interface ClickListener
	{
		public void onClick3(TouchButton button);
	}
	
	protected ClickListener listener;
	protected boolean enabled = true;

	protected boolean pressed;
	private int pressSoundId;
	private boolean allowDuringModifiers = false;
	protected float normalScale;
	protected float pressedScale;
	protected boolean touching;

	public TouchButton(float pX, float pY, float width, float height, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, width, height, pTextureRegion, pVertexBufferObjectManager);

		normalScale = 1f;
		pressedScale = 1.1f;
		applyNormalScale();
		touching = false;
		pressSoundId = -1;
	}

	public TouchButton(float pX, float pY, ITextureRegion pTextureRegion, float normalScale, float pressedScale, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		
		// Scales that are zero or negative fall back to the defaults of 1 and 1.1.
		if (normalScale > 0)
		{
			this.normalScale = normalScale;
		}
		else
		{
			this.normalScale = 1f;
		}
		
		if (pressedScale > 0)
		{
			this.pressedScale = pressedScale;
		}
		else
		{
			this.pressedScale = 1.1f;
		}
		applyNormalScale();
		touching = false;
		pressSoundId = -1;
	}

	public TouchButton(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);

		normalScale = 1f;
		pressedScale = 1.1f;
		applyNormalScale();
		touching = false;
		pressSoundId = -1;
	}

	public void setListener(ClickListener clickListener)
	{
		listener = clickListener;
	}

	public void setEnabled(boolean d)
	{
		enabled = d;
	}

	public ClickListener getListener()
	{
		return listener;
	}
	
	public void setAllowDuringModifiers(boolean allowDuringModifiers)
	{
		this.allowDuringModifiers = allowDuringModifiers;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	{
		// Returning false leaves the event unconsumed, so other touch areas can receive it.
		if (!isVisible() || !enabled)
		{
			return false;
		}

		if (!allowDuringModifiers && getEntityModifierCount() > 0)
		{
			return false;
		}

		if (pSceneTouchEvent.isActionDown())
		{
			applyPressedScale();
			pressed = true;
			touching = true;
		}
		else if (pSceneTouchEvent.isActionUp())
		{
			// a release only counts while the touch that pressed this button is still active
			if (touching)
			{
				applyNormalScale();
				if (pressed)
				{
					// touching is cleared before the callback runs, so the listener sees
					// isTouching as false.
					touching = false;
					if (listener != null)
					{
						listener.onClick3(this);
					}
					// A press sound set through setPressSoundId is used once and then cleared, so
					// later clicks fall back to the default sound.
					if (pressSoundId >= 0)
					{
						SoundManager.playSound(pressSoundId);
						pressSoundId = -1;
					}
					else
					{
						SoundManager.playSound(defaultSoundId);
					}
				}
			}
		}
		else if (pSceneTouchEvent.isActionMove())
		{
			if (touching)
			{
				// isOutside compares local coordinates with the scaled size. Once the finger
				// leaves, touching is cleared, so moving back in does not press the button again
				// and the release fires nothing.
				if (this.isOutside(pTouchAreaLocalX, pTouchAreaLocalY))
				{
					applyNormalScale();
					pressed = false;
					touching = false;
				}
				else
				{
					applyPressedScale();
					pressed = true;
				}
			}
		}
		// Every event that gets this far is reported as consumed, including actions with no branch
		// here.
		return true;
	}

	@Override
	protected void preDraw(GLState pGLState, Camera pCamera)
	{
		pGLState.enableDither();
		super.preDraw(pGLState, pCamera);
	}

	public boolean isTouching()
	{
		return touching;
	}

	public boolean hasListener()
	{
		return (listener != null);
	}

	protected boolean isOutside(float x, float y)
	{
		return ((x < 0) || (x > getWidthScaled()) || (y < 0) || (y > getHeightScaled()));
	}

	protected void applyPressedScale()
	{
		this.setScale(pressedScale);
	}

	protected void applyNormalScale()
	{
		this.setScale(normalScale);
	}
	
	public void attachTo(IEntity entity)
	{
		entity.attachChild(this);
	}
	
	public void registerTouch(Scene scene)
	{
		scene.registerTouchArea(this);
	}
	
	public void unregisterTouch(Scene scene)
	{
		scene.unregisterTouchArea(this);
	}
	
	public void attachAndRegister(IEntity entity, Scene scene)
	{
		attachTo(entity);
		registerTouch(scene);
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public static void setDefaultSoundId(int defaultSoundId)
	{
		TouchButton.defaultSoundId = defaultSoundId;
	}
	
	public void setPressSoundId(int pressSoundId)
	{
		this.pressSoundId = pressSoundId;
	}
}
