/*
 * Static wrapper around the Vungle SDK: init creates the SDK instance, installs
 * VungleEventListener and builds an incentivized ad config, and until it runs the other calls do
 * nothing or report no ad. Reward and ad-end notices reach callers through the two package fields
 * that the listener reads.
 */
package com.dalrano.game.zombieage2.utils;

import android.content.Context;

import com.dalrano.game.framework.util.DebugLog;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.Orientation;
import com.vungle.publisher.VunglePub;

import org.andengine.util.call.Callback;

public class VungleAdUtils {
	private static VunglePub vungle;
	private static AdConfig adConfig;
	/**
	 * Called by VungleEventListener when a view completes; it stays set across ads until it is
	 * replaced.
	 */
	static Callback<Void> rewardCallback;
	static Refreshable adListener;

	public static void setRewardCallback(Callback<Void> callback) {
		rewardCallback = callback;
	}

	public static void init(Context context) {
		vungle = VunglePub.getInstance();

		vungle.init(context, "YOUR_VUNGLE_APP_ID");

		VungleEventListener listen = new VungleEventListener();
		vungle.setEventListener(listen);

		adConfig = new AdConfig();
		adConfig.setIncentivized(true);
		adConfig.setSoundEnabled(true);
		adConfig.setOrientation(Orientation.matchVideo);
		adConfig.setImmersiveMode(true);
		adConfig.setBackButtonImmediatelyEnabled(false);
	}

	public static void onPause() {
		if (vungle != null)
			vungle.onPause();
	}

	public static void onResume() {
		if (vungle != null)
			vungle.onResume();
	}

	public static void showAd(Refreshable rubyEarned) {
		// A listener is kept only when an ad is actually requested; it is notified when the ad
		// ends or when no ad is available.
		adListener = null;

		if (vungle != null) {
			adListener = rubyEarned;
			vungle.playAd(adConfig);
		}
	}

	public static boolean isCachedAdAvailable() {
		boolean hasAd = false;

		if (vungle != null) {
			DebugLog.info("VungleUtils:fetchAd() isCachedAdAvailable", new Object[] { Boolean.valueOf(vungle.isCachedAdAvailable()) });
			DebugLog.info("AdColonyUtils:rawFetchAd2() - hasAd = ",
					vungle.isCachedAdAvailable());
			hasAd = vungle.isCachedAdAvailable();
		}
		return hasAd;
	}

	public static boolean canShowAd() {
		return isCachedAdAvailable();
	}
}
