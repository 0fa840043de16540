/*
 * Turns Android gesture callbacks into gallery behaviour. Taps select the item under the last
 * recorded touch point, scrolls drag the content within clamped bounds, and flings start an eased
 * move to a snapped position. All state lives on the gallery reached through setup. The gallery
 * reads the flinging, pressed and dragged flags set here on touch release, and then resets them.
 * Touch coordinates come from the gallery's handleTouch, which stores them before it forwards the
 * event to the detector.
 */
package com.dalrano.game.zombieage2.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dalrano.game.framework.util.GameUtils;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.widget.BaseWidget;

import org.andengine.entity.modifier.MoveModifier;
import org.andengine.util.modifier.ease.EaseSineOut;

class GestureHandler implements GestureDetector.OnGestureListener {
	final GestureSetup setup;

	GestureHandler(GestureSetup setup) {
		this.setup = setup;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Any running fling or snap is stopped before hit-testing.
		setup.gallery.cancelScroll();
		// A tap selects nothing during a fling, after a drag, or after an earlier selection in the
		// same gesture.
		if (setup.gallery.flinging || setup.gallery.pressed
				|| setup.gallery.dragged) {
			// continue
		} else {
			for (int i = 0; i < setup.gallery.itemCount; i++) {
				BaseWidget sprite = setup.gallery.items.obtainAt(i);
				// Hit-testing uses the point stored by handleTouch, not e, and the first item that
				// contains it wins.
				if (sprite.contains(setup.gallery.touchX, setup.gallery.touchY)) {
					setup.gallery.selectedIndex = i;
					setup.gallery.onItemTapped(setup.gallery.touchX,
							setup.gallery.touchY, i, sprite);
					if (setup.gallery.highlight != null) {
						GameUtils.setEntityVisible(setup.gallery.highlight,
								true);
						// The highlight is placed 2 units up and left of the item. Both are
						// children of content, so they share coordinates.
						setup.gallery.highlight.setPosition(sprite.getX() - 2,
								sprite.getY() - 2);

					}
					// Marks the gesture as a selection so that release does not snap.
					setup.gallery.pressed = true;
					break;
				}
			}
		}
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		switch (setup.gallery.orientation) {
		case SlidingGallery.MODE_HORIZONTAL:
			float x = setup.gallery.content.getX();
			// distanceX is finger travel since the last callback, so subtracting it moves the
			// content with the finger.
			x = x - distanceX * RGame.SCALE_FACTOR;
			// Lowest allowed x: the last item's right edge may go half an item left of the right
			// margin. For example, view 800, rightMargin 20, last item x 1000 and width 100 give
			// 800-20-1000-150 = -370.
			float rightDeaden = setup.gallery.viewWidth
					- setup.gallery.rightMargin
					- setup.gallery.items.obtainAt(setup.gallery.itemCount - 1)
							.getX() - setup.gallery.itemWidth * 1.5f;
			float leftDeaden = setup.gallery.itemWidth * 0.5f;
			// A single item gets bounds taken from contentWidth and the view edges, each trimmed
			// by a quarter item.
			if (setup.gallery.itemCount == 1) {
				rightDeaden = -setup.gallery.contentWidth + setup.gallery.leftMargin
						+ setup.gallery.itemWidth * 0.25f;
				leftDeaden = setup.gallery.viewWidth - setup.gallery.rightMargin
						- setup.gallery.itemWidth * 0.25f;
			}

			if (x > leftDeaden) {
				x = leftDeaden;
			}
			if (x < rightDeaden) {
				x = rightDeaden;
			}
			setup.gallery.content.setPosition(x, setup.gallery.content.getY());
			break;
		case SlidingGallery.MODE_VERTICAL:
			float y = setup.gallery.content.getY();
			y = y - distanceY * RGame.SCALE_FACTOR;

			// Lowest allowed y. Together with the half-row allowance of upperDeaden, it permits
			// overscroll at both ends.
			float lowerDeaden = -setup.gallery.contentHeight
					+ setup.gallery.viewHeight - setup.gallery.itemHeight * 0.5f
					- setup.gallery.gapX;
			float upperDeaden = setup.gallery.itemHeight * 0.5f; 

			if (setup.gallery.itemCount == 1) {
				lowerDeaden = -setup.gallery.contentHeight
						+ setup.gallery.topMargin + setup.gallery.itemHeight
						* 0.25f;
				upperDeaden = setup.gallery.viewHeight
						- setup.gallery.bottomMargin - setup.gallery.itemHeight
						* 0.25f;
			}
			
			float snapPos = y;
			if (snapPos >= upperDeaden) {
				snapPos = upperDeaden;
			}
			if (snapPos < lowerDeaden) {
				snapPos = lowerDeaden;
			}
			y = snapPos;
			setup.gallery.content.setPosition(setup.gallery.content.getX(), y);
			break;
		}
		// Any scroll marks a drag, so release snaps unless a fling follows.
		setup.gallery.dragged = true;
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		float current = 0;
		float segment = 0;
		float x = setup.gallery.content.getX();
		float y = setup.gallery.content.getY();
		float destX = 0;
		// The vertical target projects 0.3 s of travel at fling velocity. The horizontal case
		// replaces it with the current y.
		float destY = y + 0.3f * velocityY;
		int index = 0;
		switch (setup.gallery.orientation) {
		case SlidingGallery.MODE_HORIZONTAL:
			current = x + velocityX * 0.3f; // where we might be after 0.3s of
											// travel
			segment = setup.gallery.itemWidth + setup.gallery.gapY;
			// Example: current -250 with segment 110 truncates to floor -2, giving index 2. An
			// index past the end clamps to the last item.
			int floor = (int) (current / segment);
			// content ending up right of its start snaps to the first item
			int floor2 = floor >= 0 ? 0 : -floor;
			index = floor2 >= setup.gallery.itemCount ? setup.gallery.itemCount - 1 : floor2; 
			float snapPos = -setup.gallery.items.obtainAt(index).getX();
			// Flinging right caps the position at leftMargin. Flinging left keeps the last item's
			// right edge no further left than the right margin.
			if (velocityX > 0) {
				snapPos = Math.min(setup.gallery.leftMargin, snapPos);
			} else {
				snapPos = Math.max(
						setup.gallery.viewWidth
								- setup.gallery.rightMargin
								- setup.gallery.items.obtainAt(
										setup.gallery.itemCount - 1).getX()
								- setup.gallery.itemWidth, snapPos);
			}
			destX = snapPos;
			destY = y;
			break;
		case SlidingGallery.MODE_VERTICAL:
			destX = x;
			if (velocityY > 0) {
				// move to top
				destY = Math.min(0, destY);
			} else {
				// An upward fling stops where the content bottom meets the view bottom less
				// bottomMargin and gapX.
				destY = Math.max(-setup.gallery.contentHeight
						+ setup.gallery.viewHeight
						- setup.gallery.bottomMargin - setup.gallery.gapX,
						destY);
			}
			break;
		}
		float duration = 0.5f;
		// FlingEndListener clears scrollModifier when this 0.5 s move ends. The flinging flag
		// stops release from snapping again.
		setup.gallery.scrollModifier = new MoveModifier(duration, x, destX, y,
				destY, new FlingEndListener(this), EaseSineOut.getInstance());

		setup.gallery.content.registerEntityModifier(setup.gallery.scrollModifier);
		// Visibility is judged at the destination x. In vertical mode that is simply the current
		// x.
		setup.gallery.updateItemVisibility(destX);
		setup.gallery.flinging = true;

		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Touch-down stops any running animation so the content follows the finger from where it
		// is.
		setup.gallery.cancelScroll();
		return true;
	}
}
