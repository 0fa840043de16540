/*
 * A runnable posted to the UI thread that builds the gallery's GestureDetector. It hands the
 * detector a GestureHandler that reaches the gallery through this setup.
 */
package com.dalrano.game.zombieage2.utils;

import android.view.GestureDetector;

import org.andengine.ui.activity.BaseGameActivity;

class GestureSetup implements Runnable {
	final SlidingGallery gallery;
	private final BaseGameActivity activity;

	GestureSetup(SlidingGallery gallery, BaseGameActivity activity) {
		this.gallery = gallery;
		this.activity = activity;
	}

	@Override
	public void run() {
		gallery.gestureDetector = new GestureDetector(activity,
				new GestureHandler(this));
	}
}
