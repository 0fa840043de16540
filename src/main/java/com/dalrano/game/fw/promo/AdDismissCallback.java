/*
 * Counts dismissals of a promoted ad per app name. When the engine fires the callback, onDismiss
 * raises the count held by the game object reached through AdManager, then reads the count back
 * and logs it. The app name is fixed at construction.
 */
package com.dalrano.game.fw.promo;

import com.dalrano.game.framework.util.DebugLog;

import org.andengine.util.call.Callback;

/**
 * Implementation of {@link Callback} which logs from inside.
 */
class AdDismissCallback implements Callback<Void> {
    private final String appName;

    AdDismissCallback(String appName) {
        this.appName = appName;
    }

    @Override
    public void onCallback(Void pCallbackValue) {
        onDismiss(pCallbackValue);
    }

    /**
     * The count is raised before it is read, so the logged number already includes this dismissal:
     * a stored 2 becomes 3, and 3 is logged. The Void argument is ignored.
     */
    public void onDismiss(Void Void) {
        AdManager.activity.getGameRef().incrementDismissCount(this.appName);
        DebugLog.info("AdManager::localAdwithHeyZapShow() appName =  ",
                this.appName);
        int numOfDismiss = AdManager.activity.getGameRef().getDismissCount(
                this.appName);
        DebugLog.info("AdManager::localAdwithHeyZapShow() dismiss ",
                this.appName, " - numOfDismiss = ",
                numOfDismiss);
    }

}
