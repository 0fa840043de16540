/*
 * Touch rectangle that drives the Hud's moveControl aim. A press enters aim mode, a drag inside a
 * size-by-size square keeps aiming, leaving the square cancels the aim, and a release inside the
 * square fires. The Hud's outside flag carries state between events, so a release after the
 * pointer has left does not fire. All touches are ignored while the Hud's fireEnabled is false.
 */
package com.dalrano.game.zombieage2.hud;

import com.dalrano.game.zombieage2.pool.HandEffectPool;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class DragArea extends Rectangle
{

	final Hud owner;
	/**
	 * Side length of the square, in local coordinates from 0 to size, inside which a drag keeps
	 * aiming.
	 */
	private final float size;

	DragArea(Hud hud, float pX, float pY, float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager, float size)
	{
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		this.owner = hud;
		this.size = size;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		if(false == owner.fireEnabled)
			return false;

		if(pSceneTouchEvent.isActionDown())
		{
			// Only the first press while the ready hint shows fades it out; the callback then
			// schedules the next tutorial stamp.
			if(true == owner.showReadyHint)
			{
				owner.showReadyHint=false;
				HandEffectPool.getInstance().fadeOut("t_7.png", new DelayStampCallback(this));
			}

			owner.outside=false;

			// bring into aim mode
			owner.moveControl.resetPointer();		
			owner.moveControl.setScale(1.05f);
			// The local y is converted into moveControl's frame as touchArea y plus local y minus
			// moveControl y; e.g. touchArea at 100, touch at 20 and moveControl at 80 give 40.
			owner.moveControl.aimAt(pTouchAreaLocalX, owner.touchArea.getY()+pTouchAreaLocalY-owner.moveControl.getY(), owner.outside, false);
		}
		else if(pSceneTouchEvent.isActionMove())
		{
			if(pTouchAreaLocalX>=0 && pTouchAreaLocalX<=size && pTouchAreaLocalY>=0 && pTouchAreaLocalY<=size)
			{
				owner.outside=false;
				owner.moveControl.setScale(1.05f);
				owner.moveControl.aimAt(pTouchAreaLocalX, owner.touchArea.getY()+pTouchAreaLocalY-owner.moveControl.getY(), owner.outside, false);
			}
			else
			{
				// cancel if pointer outside
				if(!owner.outside)
					owner.moveControl.aimAt(pTouchAreaLocalX, owner.touchArea.getY()+pTouchAreaLocalY-owner.moveControl.getY(), true, true);

				owner.outside=true;
				owner.moveControl.setScale(1.0f);
				// Returning false leaves this move event unconsumed.
				return false;
			}
		}
		else if(pSceneTouchEvent.isActionUp())
		{
			if(!owner.outside)
			{
				// Set before aimAt so the shot passes true, true; a later release without a new
				// press then does nothing.
				owner.outside=true;

				// shoot
				owner.moveControl.aimAt(pTouchAreaLocalX, owner.touchArea.getY()+pTouchAreaLocalY-owner.moveControl.getY(), owner.outside, true);
				owner.moveControl.setScale(1.0f);
			}
		}

		return true;
	}

}
