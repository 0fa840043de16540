/*
 * Tracks a daily play streak in game preferences. hasDailyPlay2 compares the saved last-play time
 * with now and sorts the gap into one of the STATUS_ constants kept in lastStatus. When a new day
 * is counted, it raises or restarts the saved play count and stores the current time. getPlayCount
 * and getStatus then read the results of the latest call. isNewDay2 is a separate calendar
 * comparison that touches no stored state.
 */
package com.rennovio.gime.kanccllage2.utils;

import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.DebugLog;
import com.renrira.game.fw.support.Preferences;

import java.util.Calendar;
import java.util.Date;

public class DailyPlayCheck {
    public static final int STATUS_INVALID = -1;
    public static final int STATUS_NONE = 0;
    public static final int STATUS_FIRST = 1;
    public static final int STATUS_STREAK = 2;
    private static final String tagName = "DailyPlayCheck";
    /**
     * Both static fields hold the outcome of the most recent hasDailyPlay2 call and are lost when
     * the process ends.
     */
    private static int lastStatus;
    private static int playCount;

    public static boolean hasDailyPlay2()
    {
        boolean retVal = false;

        playCount = 0;

        // With no saved values, the count defaults to -1 and the time to now, so the very first
        // call lands in the same-day branch and stores a count of 0.
        int savePlayCount = getSavedPlayCount();
        long lastPlayTime = getLastPlayTime();
        long currentTime = System.currentTimeMillis();
        // A clock set back before the saved time marks the state invalid and stores -1 as the
        // count, so the next counted day starts again from 0.
        if((currentTime - lastPlayTime) < 0 ) {
            playCount = STATUS_INVALID;
            lastStatus = STATUS_INVALID;
            RGame.getContext().getGameRef().getPreferences().setInt("DailyPlayCheck_PLAY", playCount, true);
            return retVal;
        }
        // Whole days since the last play
        int daysBetweenPlays = daysBetween(lastPlayTime, currentTime);
        if (daysBetweenPlays < 0) {
            DebugLog.error("DailyPlayCheck::hasDailyPlay() Daily reward has been hacked");
            playCount = STATUS_INVALID;
            lastStatus = STATUS_INVALID;
            RGame.getContext().getGameRef().getPreferences().setInt("DailyPlayCheck_PLAY", playCount, true);
            return retVal;
        }
        else {
            // Less than 24 hours apart can still be a new calendar day: a last play at 23:00 and
            // now at 01:00 the next day gives 0 whole days but a different date, which counts as
            // STATUS_FIRST.
            if(daysBetweenPlays == 0) {
                Date lastPlayedDate = new Date(lastPlayTime);
                Date currentPlayDate = new Date(currentTime);
                int lastYear = lastPlayedDate.getYear();
                int currentYear = currentPlayDate.getYear();
                int lastMonth = lastPlayedDate.getMonth();
                int currentMonth = currentPlayDate.getMonth();
                int lastDay = lastPlayedDate.getDate();
                int currentDay = currentPlayDate.getDate();
                // Now is never earlier than the last play here, so all three fields being no
                // greater means the same date.
                if(currentYear <= lastYear && currentMonth <= lastMonth && currentDay <= lastDay) {
                    // Same calendar day: keep the stored count and time
                    savePlayState(savePlayCount < 0?0:savePlayCount, lastPlayTime);
                    lastStatus = STATUS_NONE;
                    return retVal;
                }
                lastStatus = STATUS_FIRST;
            }
            else if (daysBetweenPlays >= 2) {
                // Streak broken: restart the count
                lastStatus = STATUS_STREAK;
                savePlayCount = -1;
            }
            else {
                lastStatus = STATUS_FIRST;
            }
            // Example: a saved count of 4 and a play one day later stores 5; two or more days
            // later, the count was reset to -1 above, so it stores 0.
            playCount = savePlayCount + 1;
            savePlayState(playCount, currentTime);
            return true;
        }

    }

    public static long getLastPlayTime()
    {
        return RGame.getContext().getGameRef().getPreferences().getLong("DailyPlayCheck_TIME", System.currentTimeMillis());
    }

    private static int getSavedPlayCount() {
        return RGame.getContext().getGameRef().getPreferences().getInt("DailyPlayCheck_PLAY", -1);
    }

    public static int getPlayCount() {
        return playCount;
    }

    /**
     * Runs the full check, so it also saves state, and a second call on the same day sees
     * STATUS_NONE and returns false. It compares against 1 (STATUS_FIRST), so a day counted as
     * STATUS_STREAK also returns false.
     */
    public static boolean isNewDayReward() {
        hasDailyPlay2();
        return lastStatus == 1;
    }

    public static int getStatus() {
        return lastStatus;
    }

    public static void resetPlayCount() {
        playCount = -1;
        RGame.getContext().getGameRef().getPreferences().setInt("DailyPlayCheck_PLAY", playCount, true);
    }

    private static void savePlayState(int save, long currentTime) {
        Preferences keyValueStorage = RGame.getContext().getGameRef().getPreferences();
        keyValueStorage.setInt("DailyPlayCheck_PLAY", save, false);
        saveLastPlayTime(currentTime);
        keyValueStorage.forceCommit2();
    }

    private static int daysBetween(long start, long end) {
        // Counts whole 24-hour periods, truncated; for example, 47 hours apart gives 1.
        return (int) ((end - start) / 86400000);
    }

    private static void saveLastPlayTime(long value) {
        RGame.getContext().getGameRef().getPreferences().setLong("DailyPlayCheck_TIME", value, false);
    }

    public static boolean isNewDay2(long past, long present) {

        boolean isNewDay = false;

        DebugLog.error("DailyPlayCheck::isNewDay(lastTime, currentTime)", past, present );

        // Never played
        if(past <= 0) {
            isNewDay = true;
        }
        else if(present > past) {

            int pastYear, currentYear;
            int pastMonth, currentMonth;
            int pastDay, currentDay;

            // Retrieve the date of the past log
            Calendar pastLogCal = Calendar.getInstance();
            pastLogCal.setTimeInMillis(past);
            pastYear = pastLogCal.get(Calendar.YEAR);
            pastMonth = pastLogCal.get(Calendar.MONTH);
            pastDay = pastLogCal.get(Calendar.DAY_OF_MONTH);

            // Retrieve the date for now
            Calendar nowLogCal = Calendar.getInstance();
            nowLogCal.setTimeInMillis(present);
            currentYear = nowLogCal.get(Calendar.YEAR);
            currentMonth = nowLogCal.get(Calendar.MONTH);
            currentDay = nowLogCal.get(Calendar.DAY_OF_MONTH);

            DebugLog.error("DailyPlayCheck::isNewDay(lastTime, currentTime)", pastYear, currentYear, pastMonth, currentMonth, pastDay, currentDay );

            // Because present is later than past, any of these fields being higher means a
            // different calendar date, for example Jan 31 to Feb 1 by the month.
            if(currentYear > pastYear || currentMonth > pastMonth || currentDay > pastDay)
            {
                isNewDay = true;
            }

        } else {
            // An equal or earlier present time is never a new day.
            isNewDay = false;
        }

        return isNewDay;

    }


}
