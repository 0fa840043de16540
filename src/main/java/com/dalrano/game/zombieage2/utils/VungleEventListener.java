/*
 * Forwards Vungle SDK events to VungleAdUtils' static hooks: completed views trigger the reward
 * callback, and ad end or ad unavailability calls refresh or reset on the last listener passed to
 * showAd.
 */
package com.dalrano.game.zombieage2.utils;

import com.vungle.publisher.EventListener;

import com.dalrano.game.framework.util.DebugLog;

class VungleEventListener implements EventListener {
	@Override
	public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
		// Partial views give no reward; the log then shows the percentage watched, so 15000 of
		// 30000 ms gives 50.
		if ((isCompletedView) && (VungleAdUtils.rewardCallback != null)) {
			VungleAdUtils.rewardCallback.onCallback(null);
		}
		DebugLog.info(new StringBuilder().append("VungleUtils onVideoView() ")
				.append(watchedMillis).append("   ")
				.append(videoDurationMillis).append("   r = ")
				.append(watchedMillis * 100 / videoDurationMillis).toString());
	}

	@Override
	public void onAdStart() {
		DebugLog.info("VungleUtils onAdStart()");
	}

	@Override
	public void onAdEnd(boolean wasCallToActionClicked) {
		DebugLog.info(new StringBuilder()
				.append("VungleUtils onAdEnd() wasCallToActionClicked ")
				.append(wasCallToActionClicked).toString());
		// adListener is not cleared here, so it keeps receiving events until the next showAd.
		if (VungleAdUtils.adListener != null)
			VungleAdUtils.adListener.refresh();
	}

	@Override
	public void onCachedAdAvailable() {
		DebugLog.info("VungleUtils onCachedAdAvailable()");
	}

	@Override
	public void onAdUnavailable(String reason) {
		DebugLog.info(new StringBuilder().append("VungleUtils onAdUnavailable() ")
				.append(reason).toString());
		if (VungleAdUtils.adListener != null)
			VungleAdUtils.adListener.reset();
	}
}
