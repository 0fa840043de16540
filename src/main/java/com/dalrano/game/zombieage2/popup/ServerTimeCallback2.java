/*
 * Receives a time from the server and stores it in GameData as the current milliseconds. Only
 * values above zero are applied; zero or a negative value leaves the stored time unchanged.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.zombieage2.data.GameData;

import org.andengine.util.call.Callback;

class ServerTimeCallback2 implements Callback<Long> {
    final NetworkErrorScene owner;

    ServerTimeCallback2(NetworkErrorScene networkErrorScene) {
        this.owner = networkErrorScene;
    }

    public void onCallback(final Long serverTime) {
        syncServerTime(serverTime);
    }

    public void syncServerTime(final Long serverTime) {
        if (serverTime > 0L) {
            DebugLog.info("NoNetWorkScene::prepareToShow() - get fresh time from server!!!!!");
            GameData.getInstance().setCurrentMillis(serverTime);
        }
    }
}
