/*
 * Touch rectangle that drives the Hud's movePad while attackEnabled is set. A press starts aiming,
 * drags inside a size-by-size square keep aiming, and leaving that square or lifting the finger
 * releases the pad. owner.gameOver serves as the released flag shared across events, so the
 * releasing aimAt call runs at most once per press. The first press while showMoveHint is set also
 * schedules a hint through HandManager.
 */
package com.rennovio.gime.kanccllage2.hud;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import com.rennovio.gime.kanccllage2.pool.HandManager;

class DragTouchArea extends Rectangle {
	final Hud owner;
	private final float size;

	DragTouchArea(Hud owner, float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager, float size) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		this.owner = owner;
		this.size = size;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// When attacks are off, the method returns false and the touch is left unconsumed.
		if (owner.attackEnabled) {
			if (pSceneTouchEvent.isActionDown()) {
				if (owner.showMoveHint) {
					owner.showMoveHint = false;
					// Because showMoveHint is cleared just before, this scheduling happens only on
					// the first press.
					HandManager.getInstance().scheduleReleaseByName("t_7.png", new DelayedHintCallback(this));
				}
				owner.gameOver = false;
				owner.movePad.resetState();
				owner.movePad.setScale(1.05f);
				// The y passed to aimAt is rebased from this area's local space to the pad: with
				// touchArea at y 400, local y 30 and the pad at y 380, the pad gets 50. The x
				// value is passed unchanged.
				owner.movePad.aimAt(pTouchAreaLocalX, owner.touchArea.getY() + pTouchAreaLocalY - owner.movePad.getY(), owner.gameOver, false);
			} else if (pSceneTouchEvent.isActionMove()) {
				// The bounds test uses size for both axes, not the rectangle's width and height.
				if (pTouchAreaLocalX >= 0 && pTouchAreaLocalX <= size &&
						pTouchAreaLocalY >= 0 && pTouchAreaLocalY <= size) {
					owner.gameOver = false;
					owner.movePad.setScale(1.05f);
					owner.movePad.aimAt(pTouchAreaLocalX, owner.touchArea.getY() + pTouchAreaLocalY - owner.movePad.getY(), owner.gameOver, false);
				} else {
					// Dragged outside the area: release the pad once and do not consume the touch
					if (!owner.gameOver) {
						owner.movePad.aimAt(pTouchAreaLocalX, owner.touchArea.getY() + pTouchAreaLocalY - owner.movePad.getY(), true, true);
					}
					owner.gameOver = true;
					owner.movePad.setScale(1.0f);
					return false;
				}
			} else if (pSceneTouchEvent.isActionUp()) {
				if (!owner.gameOver) {
					owner.gameOver = true;
					owner.movePad.aimAt(pTouchAreaLocalX, owner.touchArea.getY() + pTouchAreaLocalY - owner.movePad.getY(), owner.gameOver, true);
					owner.movePad.setScale(1.0f);
				}
			}
			return true;
		}
		return false;
	}

}
