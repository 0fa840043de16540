/*
 * An AndEngine touch detector that passes each TouchEvent's MotionEvent to an Android
 * GestureDetector and turns its callbacks into five abstract methods for subclasses. Flings are
 * filtered by a slop: an axis whose total travel does not exceed it loses its velocity, and a
 * fling with no velocity left is dropped. The detector is built in the constructor, so the object
 * must be created on a thread with a Looper.
 */
package com.dalrano.game.fw.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.BaseDetector;

public abstract class GestureTouchDetector extends BaseDetector {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final float DEFAULT_SLOP = 120;

	// ===========================================================
	// Fields
	// ===========================================================

	private final GestureDetector gestureDetector;

	// ===========================================================
	// Constructors
	// ===========================================================

	public GestureTouchDetector(final Context pContext) {
		// Uses a fling slop of 120 touch units.
		this(pContext, DEFAULT_SLOP);
	}

	public GestureTouchDetector(final Context pContext, final float pSlop) {
		this.gestureDetector = new GestureDetector(pContext, new GestureForwarder(pSlop));
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void reset() {

	}

	@Override
	public boolean onManagedTouchEvent(final TouchEvent pTouchEvent) {
		// The return value reports whether Android's detector consumed the event.
		return this.gestureDetector.onTouchEvent(pTouchEvent.getMotionEvent());
	}

	// ===========================================================
	// Methods
	// ===========================================================

	protected abstract boolean onSingleTap();

	/**
	 * Called only when at least one velocity survives the slop filter; the other may be zero.
	 */
	protected abstract boolean onFlingGesture(final float pVelocityX, final float pVelocityY);

	protected abstract boolean onDoubleTapGesture();

	protected abstract boolean onScrollGesture(final float pDistanceX, final float pDistanceY);

	/**
	 * Fires on every single-finger lift without movement, including the first tap of a double tap.
	 * onSingleTap, by contrast, arrives only after the double-tap timeout passes with no second
	 * tap.
	 */
	protected abstract boolean onTapUp();

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	private class GestureForwarder extends GestureDetector.SimpleOnGestureListener {

		private final float fSlop;

		public GestureForwarder(final float pSlop) {
			this.fSlop = pSlop;
		}

		@Override
		public boolean onSingleTapConfirmed(final MotionEvent pEvent) {
			return GestureTouchDetector.this.onSingleTap();
		}

		@Override
		public boolean onDoubleTap(final MotionEvent pEvent) {
			return GestureTouchDetector.this.onDoubleTapGesture();
		}

		@Override
		public boolean onFling(final MotionEvent pMotionEvent1, final MotionEvent pMotionEvent2, float pVelocityX, float pVelocityY) {
			// Travel is measured from the down event to the final event, and both directions are
			// tested, so the sign does not matter. For example, with slop 120, dx 150 and dy 40
			// keep the x velocity and zero the y velocity.
			final float distanceX = pMotionEvent1.getX() - pMotionEvent2.getX();
			final float distanceY = pMotionEvent1.getY() - pMotionEvent2.getY();

			if (distanceX > this.fSlop || (-distanceX) > this.fSlop) {
			} else {
				pVelocityX = 0;
			}

			if (distanceY > this.fSlop || (-distanceY) > this.fSlop) {
			} else {
				pVelocityY = 0;
			}

			// Returning false when both velocities were zeroed tells Android the fling was not
			// consumed.
			return (pVelocityX == 0 && pVelocityY == 0) ? false : GestureTouchDetector.this.onFlingGesture(pVelocityX, pVelocityY);
		}

		@Override
		public boolean onScroll(final MotionEvent pMotionEvent1, final MotionEvent pMotionEvent2, final float pDistanceX, final float pDistanceY) {
			return GestureTouchDetector.this.onScrollGesture(pDistanceX, pDistanceY);
		}

		@Override
		public boolean onSingleTapUp(final MotionEvent pEvent) {
			return GestureTouchDetector.this.onTapUp();
		}
	}
}
