/*
 * Runs on the UI thread after showInterstitial posts it. It shows the ad only if it is still
 * loaded, then clears the ready flag so later calls wait for a new load.
 */
package com.dalrano.game.fw.promo;

class ShowInterstitialRunnable implements Runnable {
    final AdMobManager owner;

    ShowInterstitialRunnable(AdMobManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.interstitialAd.isLoaded()) {
            owner.interstitialAd.show();
            owner.interstitialReady = false;
        }
    }
}
