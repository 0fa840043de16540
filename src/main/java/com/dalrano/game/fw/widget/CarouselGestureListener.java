/*
 * Turns Android gesture callbacks into carousel movement. A drag moves the content directly within
 * bounds, a fling starts a half-second eased glide to a snapped target, and a tap selects the
 * shape under the last touch point. All state lives on the carousel, reached through owner. The
 * flags set here (scrolling, flinging, tapPending) are read and cleared by the carousel's snap
 * step when the finger lifts.
 */
package com.dalrano.game.fw.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.GameUtils;

import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.util.modifier.ease.EaseSineOut;

@SuppressWarnings("rawtypes")
class CarouselGestureListener implements GestureDetector.OnGestureListener {
	final GestureSetup owner;

	CarouselGestureListener(GestureSetup owner) {
		this.owner = owner;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// A tap first stops any running glide. Because of the flag check, a tap that ends a drag
		// or fling selects nothing; Android delivers this callback during ACTION_UP, before
		// handleTouch runs the snap step.
		owner.carousel.cancelFling();
		if (owner.carousel.flinging || owner.carousel.tapPending || owner.carousel.scrolling) {
			return true;
		}
		for (int i = 0; i < owner.carousel.itemCount; i++) {
			RectangularShape shape = owner.carousel.shapes.obtainShape(i);
			// touchX and touchY are stored by handleTouch before the event reaches the detector,
			// so they hold this tap's point. Only the first matching shape is selected.
			if (shape.contains(owner.carousel.touchX, owner.carousel.touchY)) {
				owner.carousel.selectedIndex = i;
				owner.carousel.onShapeSelected(owner.carousel.touchX, owner.carousel.touchY, i, shape);
				if (owner.carousel.highlight != null) {
					GameUtils.setEntityVisible(owner.carousel.highlight, true);
					// The highlight sits 2 units up and left of the shape; both are children of
					// the content entity, so it scrolls with the shapes.
					owner.carousel.highlight.setPosition(shape.getX() - 2, shape.getY() - 2);
				}
				// Setting tapPending makes the snap step that follows skip its animation.
				owner.carousel.tapPending = true;
				return true;
			}
		}
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		switch (owner.carousel.orientation) {
		case ShapeCarousel.HORIZONTAL:
			// Android's distanceX is the previous x minus the current x, so subtracting it moves
			// the content with the finger, scaled by RGame.SCALE_FACTOR.
			float newX = owner.carousel.content.getX() - distanceX * RGame.SCALE_FACTOR;
			// The bounds allow overscroll of up to half an item before the first item and a
			// quarter item past the end.
			float minX = -owner.carousel.contentWidth + owner.carousel.paddingLeft + owner.carousel.viewWidth
					- owner.carousel.itemWidth * 0.25f;
			float maxX = owner.carousel.itemWidth * 0.5f;

			// With one item the content may slide across nearly the whole view, stopping a quarter
			// item short of each padded edge.
			if (owner.carousel.itemCount == 1) {
				minX = -owner.carousel.contentWidth + owner.carousel.paddingLeft + owner.carousel.itemWidth * 0.25f;
				maxX = owner.carousel.viewWidth - owner.carousel.paddingRight - owner.carousel.itemWidth * 0.25f;
			}
			if (newX > maxX)
				newX = maxX;
			if (newX < minX)
				newX = minX;
			owner.carousel.content.setPosition(newX, owner.carousel.content.getY());

			break;
		case ShapeCarousel.VERTICAL:
			float newY = owner.carousel.content.getY() - distanceY * RGame.SCALE_FACTOR;
			// Vertical bounds allow half an item of overscroll at the top, and half an item plus
			// gapY below the end.
			float minY = -owner.carousel.contentHeight + owner.carousel.viewHeight - owner.carousel.itemHeight * 0.5f - owner.carousel.gapY;
			float maxY = owner.carousel.itemHeight * 0.5f;

			if (owner.carousel.itemCount == 1) {
				minY = -owner.carousel.contentHeight + owner.carousel.paddingTop + owner.carousel.itemHeight * 0.25f;
				maxY = owner.carousel.viewHeight - owner.carousel.paddingBottom - owner.carousel.itemHeight * 0.25f;
			}
			if (newY >= maxY)
				newY = maxY;
			if (newY < minY)
				newY = minY;
			owner.carousel.content.setPosition(owner.carousel.content.getX(), newY);
			break;
		}

		// Marks the gesture as a drag so a later tap is ignored; the snap step on lift still runs,
		// because only flinging and tapPending block it.
		owner.carousel.scrolling = true;
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
		float x = owner.carousel.content.getX();
		float y = owner.carousel.content.getY();
		// The glide target is the current position plus 0.3 of the velocity. For example, with vX
		// -1000, x -50, itemWidth 100 and gapX 10, the sum is (-300-50)/110 = -3.18, which
		// truncates to -3, so newX is -330.
		float distance = 0.3f;

		// Horizontal target is snapped to a whole item step.
		float newX = (int) ((distance * vX + x) / (owner.carousel.itemWidth + owner.carousel.gapX)) * (owner.carousel.itemWidth + owner.carousel.gapX);
		float newY = y + distance * vY;

		switch (owner.carousel.orientation) {
		case ShapeCarousel.HORIZONTAL:
			newY = y;
			// A positive velocity clamps so the content stops at -paddingLeft. A negative one
			// clamps at the far end so the last item stays inside the view minus the right
			// padding.
			if (vX > 0) {
				newX = Math.min(-owner.carousel.paddingLeft, newX);
			} else {
				newX = Math.max(-owner.carousel.contentWidth + owner.carousel.viewWidth - owner.carousel.paddingRight, newX);
			}
			break;
		case ShapeCarousel.VERTICAL:
			newX = x;
			if (vY > 0) {
				newY = Math.min(0, newY);
			} else {
				newY = Math.max(-owner.carousel.contentHeight + owner.carousel.viewHeight - owner.carousel.paddingBottom - owner.carousel.gapY, newY);
			}
			break;
		}
		// Storing the modifier lets cancelFling stop it on the next down; FlingModifierListener
		// clears the field when the glide ends.
		owner.carousel.flingModifier = new MoveModifier(0.5f, x, newX, y, newY, new FlingModifierListener(this), EaseSineOut.getInstance());
		owner.carousel.content.registerEntityModifier(owner.carousel.flingModifier);

		// The visibility hooks are told about the target position at once, not as the glide
		// progresses.
		owner.carousel.updateShapeVisibility(newX);
		// The snap step runs right after this on the same ACTION_UP; flinging tells it to leave
		// this glide alone.
		owner.carousel.flinging = true;
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Any new touch halts the running glide or snap so the content stays under the finger.
		owner.carousel.cancelFling();
		return true;
	}

}
