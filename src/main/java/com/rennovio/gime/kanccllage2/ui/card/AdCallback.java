/*
 * Receives ad results for a VideoAdsCard: a retry starts a new fetch, and a no-video result
 * switches the card to its try-again state.
 */
package com.rennovio.gime.kanccllage2.ui.card;

import com.rennovio.gime.kanccllage2.utils.ReadyListener;

class AdCallback implements ReadyListener {
    final VideoAdsCard owner;

    AdCallback(VideoAdsCard owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        owner.fetchAd2();
    }

    @Override
    public void onNoVideo() {
        // Hides the buy button, coin icon and price, so the enabled try-again button is the only
        // action left.
        owner.setDescription("No video available");
        owner.tryAgainButton.setVisible(true);
        owner.tryAgainButton.setEnabled(true);
        owner.buyButton.setVisible(false);
        owner.coinIcon.setVisible(false);
        owner.priceText.setVisible(false);
    }
}
