/*
 * Applies a time value from the server. It passes the value to GameData.setCurrentMillis, saves it
 * in GameDataSave when DailyPlayCheck reports a new day since the stored timestamp, and then calls
 * HotDealUtils.load2.
 */
package com.rennovio.gime.kanccllage2;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.utils.DailyPlayCheck;
import com.rennovio.gime.kanccllage2.utils.GameDataSave;
import com.rennovio.gime.kanccllage2.utils.HotDealUtils;
import com.renrira.game.fw.support.Logger;

import org.andengine.util.call.Callback;

class TimeCallback implements Callback {

    final MainActivity activity;

    TimeCallback(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCallback(Object pCallbackValue) {
        applyServerTime((Long) pCallbackValue);
    }

    public void applyServerTime(final Long param) {
        // Zero or negative values skip every step, so GameData keeps its earlier time; a null Long
        // throws during this unboxing comparison.
        if(param > 0L) {
            final long timestamp = param.longValue();
            Logger.info("MainActivity::onCallback() - get fresh time from server!!!!!");
            GameData.getInstance().setCurrentMillis(timestamp);

            // The stored stamp is read before any save, so isNewDay2 compares the earlier saved
            // time with the new one.
            long stamp = GameDataSave.getInstance().getTimestamp();
            if (DailyPlayCheck.isNewDay2(stamp, timestamp)) {
                GameDataSave.getInstance().saveTimestamp(timestamp, true);
            }

            // Runs for every positive time, whether or not a new day was found.
            HotDealUtils.getInstance().load2();
        }
    }
}
