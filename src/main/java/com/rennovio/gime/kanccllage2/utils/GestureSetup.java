/*
 * Builds the grid's GestureDetector with a GestureHandler when run on the activity's UI thread.
 * Until then the grid's onTouch skips gesture handling.
 */
package com.rennovio.gime.kanccllage2.utils;

import android.view.GestureDetector;

import org.andengine.ui.activity.BaseGameActivity;

class GestureSetup implements Runnable {
    final PagedGrid owner;
    private final BaseGameActivity activity;

    GestureSetup(PagedGrid owner, BaseGameActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        this.owner.gestureDetector = new GestureDetector(this.activity, new GestureHandler(this));
    }
}
