/*
 * Callback that PromoScreen's runIntro hands to the base class in place of the caller's callback.
 * onCallback forwards to onClosed.
 */
package com.dalrano.game.fw.promo;

import org.andengine.util.call.Callback;

class PromoCloseCallback implements Callback<Void> {
    final PromoScreen owner;

    PromoCloseCallback(PromoScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onCallback(Void pCallbackValue) {
        onClosed(pCallbackValue);
    }

    public void onClosed(Void pCallbackValue) {

    }

}
