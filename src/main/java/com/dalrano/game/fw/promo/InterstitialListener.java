/*
 * Receives interstitial events and keeps the owner's ready flag in step. A finished load sets the
 * flag and a failed load clears it. Closing a shown ad starts the next load at once.
 */
package com.dalrano.game.fw.promo;

import com.google.android.gms.ads.AdListener;
import com.dalrano.game.framework.util.DebugLog;

class InterstitialListener extends AdListener {
    final AdMobManager owner;

    InterstitialListener(AdMobManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        DebugLog.error("AdmobUtils::onAdClosed()");
        owner.loadInterstitial();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        DebugLog.error("AdmobUtils::onAdFailedToLoad()");
        owner.setInterstitialReady(false);
    }

    @Override
    public void onAdLoaded() {
        DebugLog.error("AdmobUtils::onAdLoaded()");
        owner.setInterstitialReady(true);
    }

}
