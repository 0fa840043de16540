/*
 * Keeps a count of play on consecutive days in shared prefs, under a count key and a
 * last-play-time key. hasDailyPlay compares the stored time with now, sets the static status and
 * todayPlayCount, and saves. It returns true only when a new day was counted. getPlayCount and
 * getStatus report the last check, and isNewDayPlay runs a fresh check first.
 */
package com.dalrano.game.zombieage2.utils;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.framework.util.PrefsStore;

import java.util.Calendar;
import java.util.Date;

public class DailyPlayChecker 
{
	private static final String TAG = "DailyPlayCheck";
	
	private static int todayPlayCount;
	
	public static final int STATUS_INVALID = -1, STATUS_SAME_DAY = 0, STATUS_NEW_DAY = 1, STATUS_MISSED = 2;
	/**
	 * Starts as 0, which equals STATUS_SAME_DAY, until hasDailyPlay runs.
	 */
	private static int status;
	
	public static boolean hasDailyPlay()
	{
		boolean hasDailyPlay = false;
		
		todayPlayCount = 0;
		
		int storedPlayCount = getStoredPlayCount();
		
		long lastPlayTime = getLastPlayTime();
		
		long currentTime = System.currentTimeMillis();
		
		long verify = currentTime - lastPlayTime;
		
		// The clock reads earlier than the stored time. The count is stored as -1, so the next
		// counted day restarts at 0.
		if(verify < 0)
		{
			todayPlayCount = -1;
			status = STATUS_INVALID;
			RGame.getContext().getGameRef().getPrefs().putInt("DailyPlayCheck_PLAY", todayPlayCount, true);
		}
		else
		{
			int diffOfDays = daysBetween(lastPlayTime, currentTime);
			
			if(diffOfDays < 0)
			{
				DebugLog.error("DailyPlayCheck::hasDailyPlay() Daily reward has been hacked");
				
				todayPlayCount = -1;
				status = STATUS_INVALID;
				RGame.getContext().getGameRef().getPrefs().putInt("DailyPlayCheck_PLAY", todayPlayCount, true);
			}
			else
			{
				if(diffOfDays == 0)
				{
					Date lastDate = new Date(lastPlayTime);
					Date currentDate = new Date(currentTime);

					int lastYear = lastDate.getYear();
					int currYear = currentDate.getYear();
					int lastMonth = lastDate.getMonth();
					int currMonth = currentDate.getMonth();
					int lastDay = lastDate.getDate();
					int currDay = currentDate.getDate();
					
				    // Less than 24 hours has passed and time moved forward, so any larger field
				    // means a later calendar date. For example, 23:00 to 01:00 the next day still
				    // counts as a new day.
				    if (currYear > lastYear || currMonth > lastMonth || currDay > lastDay) 
				    {
						status = STATUS_NEW_DAY;
				    } 
				    else 
				    {
				    	// Keeps the old time, not now, as the reference and lifts a stored -1 to
				    	// 0. A first run with no stored time ends here with count 0.
				    	savePlayCount(storedPlayCount < 0 ? 0 : storedPlayCount, lastPlayTime);
				    	
				    	status = STATUS_SAME_DAY;
				    	return hasDailyPlay;
				    }
				}
				else if (diffOfDays >= 2)
				{
					// a day was skipped, the play count starts over
					storedPlayCount = -1;
				    
				    // Stored count -1 becomes 0 after the increment below.
				    status = STATUS_MISSED;
				}
				else
				{
			        status = STATUS_NEW_DAY;
				}
				
				storedPlayCount+=1;
				
				todayPlayCount = storedPlayCount;
				
				savePlayCount(todayPlayCount, currentTime);
				
				hasDailyPlay = true;
			}
		}
		
		return hasDailyPlay;
	}
	
	public static long getLastPlayTime()
	{
		// With no stored time, the elapsed time comes out near zero, so the first check is treated
		// as same-day.
		return RGame.getContext().getGameRef().getPrefs().getLong("DailyPlayCheck_TIME", System.currentTimeMillis());
	}
	
	private static int getStoredPlayCount()
	{
		return RGame.getContext().getGameRef().getPrefs().getInt("DailyPlayCheck_PLAY", -1);
	}
	
	public static int getPlayCount()
	{
		return todayPlayCount;
	}
	
	public static boolean isNewDayPlay()
	{
		hasDailyPlay();
		
		return (status == STATUS_NEW_DAY);
	}
	
	public static int getStatus()
	{
		return status;
	}
	
	public static void resetDailyPlay()
	{
		todayPlayCount = -1;
		
		RGame.getContext().getGameRef().getPrefs().putInt("DailyPlayCheck_PLAY", todayPlayCount, true);
	}
	
	/**
	 * Both values are written without committing, then forceCommit3 runs once for the pair.
	 */
	private static void savePlayCount(int newCount, long newTime)
	{
		PrefsStore store = RGame.getContext().getGameRef().getPrefs();
		
		store.putInt("DailyPlayCheck_PLAY", newCount, false);
		saveLastPlayTime(newTime);
		
		store.forceCommit3();
	}
	
	private static int daysBetween(long from, long to)
	{
		// Counts whole 24-hour periods, truncated. Monday 08:00 to Wednesday 07:00 is 47 hours,
		// which gives 1, not 2.
		return (int) ((to - from) / (1000 * 60 * 60 * 24));
	}
	
	private static void saveLastPlayTime(long time)
	{
		RGame.getContext().getGameRef().getPrefs().putLong("DailyPlayCheck_TIME", time, false);
	}
	
	/**
	 * checks whether the calendar day of after is later than that of before.
	 * @param before
	 * @param after
	 * @return
	 */
	public static boolean isNewDay(long before, long after) {

	    DebugLog.error("DailyPlayCheck::isNewDay(lastTime, currentTime)", before, after);
	    
	    // A non-positive time is taken as "never played".
	    if (before <= 0)
	    {
	        return true;
	    }

	    if(after <= before)
	    	return false;

	    Calendar beforeCal = Calendar.getInstance();
	    beforeCal.setTimeInMillis(before);
	    int beforeYear = beforeCal.get(Calendar.YEAR);
	    int beforeMonth = beforeCal.get(Calendar.MONTH);
	    int beforeDay = beforeCal.get(Calendar.DAY_OF_MONTH);
	    
	    Calendar afterCal = Calendar.getInstance();
	    afterCal.setTimeInMillis(after);
	    int afterYear = afterCal.get(Calendar.YEAR);
	    int afterMonth = afterCal.get(Calendar.MONTH);
	    int afterDay = afterCal.get(Calendar.DAY_OF_MONTH);
	    
	    DebugLog.error("DailyPlayCheck::isNewDay(lastTime, currentTime)", beforeYear, afterYear, beforeMonth, afterMonth, beforeDay, afterDay);
	    
	    // Since after > before here, a larger year, month or day in local time means a later
	    // calendar day.
	    return afterYear > beforeYear || afterMonth > beforeMonth || afterDay > beforeDay;
	}
}
