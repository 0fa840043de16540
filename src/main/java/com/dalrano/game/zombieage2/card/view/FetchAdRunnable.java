/*
 * Runs on the UI thread after the fetch delay and sets the card's final look from the saved day
 * counter and from ad availability.
 */
package com.dalrano.game.zombieage2.card.view;

import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.zombieage2.utils.AdColonyHelper;
import com.dalrano.game.zombieage2.utils.DataSave;
import com.dalrano.game.zombieage2.utils.VungleAdUtils;

class FetchAdRunnable implements Runnable {
	final FetchAdModifierListener listener;
	
	FetchAdRunnable(FetchAdModifierListener listener) {
		this.listener = listener;
	}
	@Override
	public void run() {
		int c = DataSave.getInstance().getDayCounter();
		DebugLog.info("VideoAdsCard::fetchAd() - c = ", c);
		// Example: c = 10 resets even when an ad is cached. c = 3 with an ad gives "Sponsored" and
		// setReward(200, -1). c = 0 gives "Daily Video" and setReward(-1, 2). A negative counter
		// also takes the "Daily Video" branch, since only c > 0 picks "Sponsored".
		if (c >= 10) {
			if (listener.card.adListener != null) {
    			listener.card.adListener.reset();	
    		}
		} else {
			if (!AdColonyHelper.checkAdAvailable() &&
					!VungleAdUtils.isCachedAdAvailable()) {
				if (listener.card.adListener != null) {
					listener.card.adListener.reset();
				}
			} else {
				if (c > 0) {
					listener.card.nameText.setText("Sponsored");
					listener.card.setReward(200, -1);
				} else {
					listener.card.setReward(-1, 2);
					
				
					listener.card.nameText.setText("Daily Video");
				}
				listener.card.setDescription("Watch to get");
				listener.card.showReady();
			}
		}
	}
}
