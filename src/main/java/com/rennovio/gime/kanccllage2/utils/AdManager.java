/*
 * Static wrapper around the Vungle publisher SDK for rewarded video ads. init must run first;
 * until then vungle is null, and pause, resume, playAd and hasCachedAd do nothing or return false.
 * playAd stores the caller's ReadyListener in a static field that VungleListener reads when an ad
 * ends or is unavailable. VungleListener calls rewardCallback only after a fully viewed video.
 */
package com.rennovio.gime.kanccllage2.utils;

import android.content.Context;

import com.renrira.game.fw.support.DebugLog;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.Orientation;
import com.vungle.publisher.VunglePub;

import org.andengine.util.call.Callback;

public class AdManager {
    private static VunglePub vungle;
    private static AdConfig adConfig;
    static ReadyListener adListener;
    static Callback<Void> rewardCallback;

    public static void setRewardCallback(Callback<Void> rewardCallback) {
        AdManager.rewardCallback = rewardCallback;
    }

    public static void init(Context context) {
        vungle = VunglePub.getInstance();
        vungle.init(context, "YOUR_VUNGLE_APP_ID");
        // This local VungleListener is separate from the static adListener field, which only
        // playAd sets.
        VungleListener adListener = new VungleListener();
        vungle.setEventListener(adListener);
        adConfig = new AdConfig();
        adConfig.setIncentivized(true);
        adConfig.setSoundEnabled(true);
        adConfig.setOrientation(Orientation.matchVideo);
        adConfig.setImmersiveMode(true);
        adConfig.setBackButtonImmediatelyEnabled(false);
    }

    public static void pause() {
        if (vungle != null) {
            vungle.onPause();
        }
    }

    public static void resume() {
        if (vungle != null) {
            vungle.onResume();
        }
    }

    public static void playAd(final ReadyListener listener) {
        // Cleared first so that, when the SDK is not initialised, a listener from an earlier call
        // is not left to be notified.
        adListener = null;
        if (vungle != null) {
            adListener = listener;
            vungle.playAd(adConfig);
        }
    }

    public static boolean hasCachedAd() {
        boolean hasAd = false;
        if (vungle != null) {
            DebugLog.info("VungleUtils:fetchAd() isCachedAdAvailable", vungle.isCachedAdAvailable());
            DebugLog.info("AdColonyUtils:rawFetchAd2() - hasAd = ", vungle.isCachedAdAvailable());
            // The returned value comes from this third query, not from the two logged above.
            hasAd = vungle.isCachedAdAvailable();
        }
        return hasAd;
    }

    public static boolean isAdAvailable() {
        return hasCachedAd();
    }
}
