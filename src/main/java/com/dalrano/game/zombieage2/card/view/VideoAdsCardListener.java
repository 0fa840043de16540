/*
 * Connects the card to the ad callbacks: refresh starts a new fetch, and reset shows "No video
 * available" with only the retry button.
 */
package com.dalrano.game.zombieage2.card.view;

import com.dalrano.game.zombieage2.utils.Refreshable;

class VideoAdsCardListener implements Refreshable {
	final VideoAdsCard card;
	
	VideoAdsCardListener(VideoAdsCard card) {
		this.card = card;
	}
	@Override
	public void refresh() {
		card.fetchAd3();
	}

	@Override
	public void reset() {
		card.setDescription("No video available");
		card.retryButton.setVisible(true);
		card.retryButton.setEnabled(true);
		card.button.setVisible(false);
		card.coinIcon.setVisible(false);
		card.coinText.setVisible(false);
	}

}
