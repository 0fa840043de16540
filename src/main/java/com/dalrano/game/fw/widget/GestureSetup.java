/*
 * A Runnable that ShapeCarousel.initGestureDetector posts to the UI thread. It builds the
 * carousel's Android GestureDetector there, since the detector needs a Looper thread; until it
 * runs, handleTouch produces no gestures.
 */
package com.dalrano.game.fw.widget;

import android.view.GestureDetector;

import org.andengine.ui.activity.BaseGameActivity;

@SuppressWarnings("rawtypes")
class GestureSetup implements Runnable {
	private final BaseGameActivity activity;
	final ShapeCarousel carousel;

	GestureSetup(ShapeCarousel carousel, BaseGameActivity activity) {
		this.carousel = carousel;
		this.activity = activity;
	}

	@Override
	public void run() {
		carousel.gestureDetector = new GestureDetector(this.activity, new CarouselGestureListener(this));
	}

}
