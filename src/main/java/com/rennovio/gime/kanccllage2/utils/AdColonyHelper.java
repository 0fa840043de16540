/*
 * Wraps the AdColony SDK in a static singleton for rewarded video. init(activity) configures the
 * SDK and registers the one instance as the reward and availability listener. requestAd() builds a
 * rewarded ad for the zone and records in a static flag whether it has views, and showAd() stores
 * a ReadyListener and posts a DelayedShowRunnable to the UI thread. The SDK then calls back: a
 * successful reward runs the callback from setRewardCallback, and a finished attempt calls the
 * ReadyListener. Until init has run, setRewardCallback, resume and showAd do nothing to the SDK,
 * and requestAd returns false.
 */
package com.rennovio.gime.kanccllage2.utils;

import android.app.Activity;

import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;

import com.renrira.game.fw.support.Logger;

import org.andengine.util.call.Callback;

public class AdColonyHelper implements AdColonyAdAvailabilityListener,
		AdColonyAdListener, AdColonyV4VCListener {

	final static String appId = "YOUR_ADCOLONY_APP_ID";

	final static String zoneId = "YOUR_ADCOLONY_ZONE_ID";

	private static AdColonyHelper instance;

	private static boolean adAvailable;

	/**
	 * Static, so a listener set by showAd stays until the next showAd call replaces or clears it;
	 * onAdColonyAdAttemptFinished does not reset it.
	 */
	private static ReadyListener completionListener;

	private Activity activity;

	AdColonyV4VCAd rewardAd;

	private Callback<Void> rewardCallback;

	public static void setRewardCallback(Callback<Void> callback) {
		if (instance != null) {
			instance.rewardCallback = callback;
		}
	}

	private AdColonyHelper(Activity activity) {
		this.activity = activity;
		AdColony.configure(activity, "version:1.0,store:google", appId, zoneId);
		AdColony.addV4VCListener(this);
		AdColony.addAdAvailabilityListener(this);
	}

	@Override
	public void onAdColonyAdAvailabilityChange(boolean available, String zone_id) {
		Logger.info("AdColonyUtils::onAdColonyAdAvailabilityChange() available = "
				+ available + " zone_id = " + zone_id);
	}

	@Override
	public void onAdColonyV4VCReward(AdColonyV4VCReward reward) {
		Logger.info("AdColonyUtils::onAdColonyV4VCReward() reward = "
				+ reward.success() + "  reward.amount() = " + reward.amount(),
				"rewardCallback", rewardCallback);

		// Only a successful reward runs the callback, and it passes null; the amount is logged but
		// not forwarded.
		if (reward.success() && rewardCallback != null) {
			rewardCallback.onCallback(null);
		}
	}

	@Override
	public void onAdColonyAdAttemptFinished(AdColonyAd ad) {
		Logger.info("AdColonyUtils::onAdColonyAdAttemptFinished() ad = "
				+ ad.getAvailableViews());
		if (completionListener != null) {
			completionListener.onReady();
		}
	}

	@Override
	public void onAdColonyAdStarted(AdColonyAd ad) {
		Logger.info("AdColonyUtils::onAdColonyAdStarted() ad = "
				+ ad.getAvailableViews());
	}

	public static void init(Activity activity) {
		instance = new AdColonyHelper(activity);
	}

	public static void pause() {
		AdColony.pause();
	}

	public static void resume() {
		if (instance != null) {
			AdColony.resume(instance.activity);
		}
	}

	public static void showAd(ReadyListener completionListener) {
		// Cleared first so that, before init, no listener from an earlier call is left to fire.
		AdColonyHelper.completionListener = null;
		if (instance != null) {
			AdColonyHelper.completionListener = completionListener;
			instance.showAdOnUiThread();
		}
	}

	private void showAdOnUiThread() {
		activity.runOnUiThread(new DelayedShowRunnable(this));
	}

	private boolean fetchAd() {
		boolean hasAd = false;
		// Reset before the check so that isAdAvailable reports false whenever this fetch finds
		// zero views.
		adAvailable = false;
		rewardAd = new AdColonyV4VCAd(zoneId).withListener(this);
		if (rewardAd.getAvailableViews() > 0) {
			hasAd = true;
			adAvailable = true;
			Logger.info("AdColonyUtils:rawFetchAd2() - hasAd = true");
		}
		return hasAd;
	}

	public static boolean requestAd() {
		if (instance != null) {
			return instance.fetchAd();
		} else {
			return false;
		}
	}

	public static boolean isAdAvailable() {
		return adAvailable;
	}
}
