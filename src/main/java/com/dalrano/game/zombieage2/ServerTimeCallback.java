/*
 * Applies a time value delivered by an AndEngine callback. A positive value becomes GameData's
 * current millis, may replace DataSave's last session time when DailyPlayChecker reports a new
 * day, and then triggers HotDealManager.load4. Zero or negative values are ignored entirely.
 */
package com.dalrano.game.zombieage2;

import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.utils.DailyPlayChecker;
import com.dalrano.game.zombieage2.utils.DataSave;
import com.dalrano.game.zombieage2.utils.HotDealManager;

import org.andengine.util.call.Callback;

class ServerTimeCallback implements Callback<Long> {
    final MainActivity activity;

    ServerTimeCallback(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCallback(Long time) {
        this.syncServerTime(time);
    }

    public void syncServerTime(Long time) {
        // A value of 0 skips all three updates and leaves GameData, DataSave and the hot deal
        // state untouched; a null argument throws at unboxing.
        if(time.longValue() > 0) {
            DebugLog.info("MainActivity::onCallback() - get fresh time from server!!!!!");
            // Set before the new-day check, so GameData holds the fresh time even when the stored
            // session time is kept.
            GameData.getInstance().setCurrentMillis(time.longValue());
            // The last session time is overwritten only when isNewDay reports a new day, so
            // repeated syncs within a day keep it.
            if(DailyPlayChecker.isNewDay(DataSave.getInstance().getLastSessionTime(), time.longValue())) {
                DataSave.getInstance().setLastSessionTime(time.longValue(), true);
            }

            // Runs on every positive time, whether or not a new day was detected, after both
            // stored times are updated.
            HotDealManager.getInstance().load4();
        }
    }
}
