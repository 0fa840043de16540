/*
 * Bridges an AndEngine Boolean callback to AdManager.loadAds by unboxing the flag it receives; the
 * activity field is only stored.
 */
package com.dalrano.game.zombieage2;

import com.dalrano.game.fw.promo.AdManager;

import org.andengine.util.call.Callback;

class MusicToggleCallback implements Callback<Boolean> {
    final MainActivity activity;

    MusicToggleCallback(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCallback(Boolean enabled) {
        this.setMusic(enabled);
    }

    public void setMusic(Boolean enabled) {
        // A null argument throws NullPointerException at unboxing, before AdManager is reached.
        AdManager.loadAds(enabled.booleanValue());
    }
}
