/*
 * Receives a time value through a callback and stores it as the game's current milliseconds when
 * it is positive. Zero or negative values leave the stored time unchanged.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.renrira.game.fw.support.DebugLog;

import org.andengine.util.call.Callback;

class ServerTimeCallback2 implements Callback {
    final NoNetworkScene scene;

    ServerTimeCallback2(NoNetworkScene scene) {
        this.scene = scene;
    }

    @Override
    public void onCallback(Object val) {
        // The raw payload is cast to Long; any other type throws ClassCastException.
        syncServerTime((Long) val);
    }

    public void syncServerTime(Long val) {
        if (val > 0) {
            DebugLog.info("NoNetWorkScene::prepareToShow() - get fresh time from server!!!!!");
            GameData.getInstance().setCurrentMillis(val);
        }
    }
}
