/*
 * Posted by AdMobManager.hideBanner to set the banner INVISIBLE on the UI thread. The view keeps
 * its layout space.
 */
package com.dalrano.game.fw.promo;

import android.view.View;

class HideBannerRunnable implements Runnable {
    final AdMobManager owner;

    HideBannerRunnable(AdMobManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.bannerView.setVisibility(View.INVISIBLE);
    }
}
