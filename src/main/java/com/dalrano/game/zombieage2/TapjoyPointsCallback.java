/*
 * Turns a points count from a callback into cash: DataSave.swapGemCount takes the points and
 * returns an int, which is then added to GameData's cash.
 */
package com.dalrano.game.zombieage2;

import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.utils.DataSave;

import org.andengine.util.call.Callback;

class TapjoyPointsCallback implements Callback<Integer> {
    final MainActivity activity;

    TapjoyPointsCallback(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCallback(Integer points) {
        this.applyTapjoyPoints(points);
    }

    public void applyTapjoyPoints(Integer points) {
        DebugLog.debug("MainActivity::onLoadResource()::TapJoyUtils::Callback<T>", points);
        // The returned value, not the raw points, is what gets credited; a null points argument
        // throws on unboxing before anything changes.
        int cash = DataSave.getInstance().swapGemCount(points.intValue());
        GameData.getInstance().addCash(cash);
    }
}
