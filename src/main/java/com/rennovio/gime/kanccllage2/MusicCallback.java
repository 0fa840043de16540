/*
 * Receives a Boolean through the engine's Callback interface, unboxes it and passes the flag to
 * AdManager.loadAds; nothing else changes.
 */
package com.rennovio.gime.kanccllage2;

import com.renrira.game.framework.ads.AdManager;

import org.andengine.util.call.Callback;

class MusicCallback implements Callback {

    final MainActivity activity;

    MusicCallback(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCallback(Object pCallbackValue) {
        applyMusicEnabled((Boolean) pCallbackValue);
    }

    public void applyMusicEnabled(final Boolean param) {
        // A null value gets through the cast in onCallback but throws NullPointerException when
        // unboxed here.
        final boolean isEnabled = param.booleanValue();
        AdManager.loadAds(isEnabled);
    }
}
