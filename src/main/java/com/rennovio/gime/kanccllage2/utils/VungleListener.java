/*
 * Receives Vungle SDK events for AdManager and forwards them through AdManager's static fields. A
 * fully viewed video runs rewardCallback, an ad end runs the ReadyListener's onAdFinished, and an
 * unavailable ad runs onAdFailed. When no listener is set, the event is only logged.
 */
package com.rennovio.gime.kanccllage2.utils;

import com.renrira.game.fw.support.DebugLog;
import com.vungle.publisher.EventListener;

class VungleListener implements EventListener {
    
    @Override
    public void onVideoView(boolean wasViewedCompletely, int viewedTimeMillis, int totalVideoDurationMillis) {
        // A partially viewed video gives no reward.
        if (wasViewedCompletely && AdManager.rewardCallback != null) {
            AdManager.rewardCallback.onCallback(null);
        }
        // The percentage uses integer division by the total duration, so a zero duration throws
        // ArithmeticException.
        DebugLog.info("VungleUtils onVideoView() " + viewedTimeMillis + "   " + totalVideoDurationMillis + "   r = " + viewedTimeMillis * 100 / totalVideoDurationMillis);
    }

    @Override
    public void onAdStart() {
        DebugLog.info("VungleUtils onAdStart()");
    }

    @Override
    public void onAdEnd(boolean wasCallToActionClicked) {
        DebugLog.info("VungleUtils onAdEnd() wasCallToActionClicked " + wasCallToActionClicked);
        if (AdManager.adListener != null) {
            AdManager.adListener.onAdFinished();
        }
    }

    @Override
    public void onCachedAdAvailable() {
        DebugLog.info("VungleUtils onCachedAdAvailable()");
    }

    @Override
    public void onAdUnavailable(String message) {
        DebugLog.info("VungleUtils onAdUnavailable() " + message);
        if (AdManager.adListener != null) {
            AdManager.adListener.onAdFailed();
        }
    }
};
