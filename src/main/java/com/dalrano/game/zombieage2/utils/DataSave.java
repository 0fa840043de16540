package com.dalrano.game.zombieage2.utils;

import android.content.Context;

import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.framework.util.PrefsStore;

/**
 * Singleton wrapper over one preference file, with one short key per stored value; initialize must
 * run before getInstance returns anything but null.
 */
public class DataSave 
{
	// single static instance
	private static DataSave instance;
	
	// this is where everything is stored
	private PrefsStore store;
	
	// preference keys
	private static final String playerIdKey = "c", refillCounterKey = "d", gemCountKey = "e", lastSessionTimeKey = "f", 
			rewardReadyKey = "g", launchCountKey = "i", sessionStampKey = "j", tutorialDoneKey = "k",
			lastBonusTimeKey = "m", livesKey = "n", bestLevelKey = "p", killsKey = "q", headshotsKey = "r", bestWaveKey = "s",
			slot2Key = "u", slot3Key = "t", slot4Key = "v", bestComboKey = "w", dayCounterKey = "y", lastRewardTimeKey = "z", 
			iapPaidQuantityKey = "z0", hotDealPurchasedKey = "z1", selectedSlotKey = "z2", installTimeKey = "z3", rateCountKey = "z4",
			firstPlayTimeKey = "z5", lastPurchaseTimeKey = "z6", lastAdTimeKey = "z7", adsRemovedKey = "z8", musicMutedKey = "z9";
	
	// prefix for long keys
	private static final String longKeyPrefix = "b";
	// prefix for string keys
	private static final String stringKeyPrefix = "o";
	// prefix for achievement condition keys
	private static final String conditionKeyPrefix = "x_";
	
	// used to detect the initial session
	private boolean firstLaunchPending;
	
	/**
	 * Every new instance counts as a first launch until checkFirstLaunch is called once.
	 */
	private DataSave(Context context)
	{
		store = new PrefsStore(context, "c.r.g.z.u.datasave");
		firstLaunchPending = true;
	}
	
	/**
	 * must be called before anything else
	 * @param context
	 */
	public static void initialize(Context context)
	{
		instance = new DataSave(context);
	}
	
	/**
	 * 
	 * @return the single instance of this class.
	 */
	public static DataSave getInstance()
	{
		return instance;
	}
	
	/**
	 * @return the underlying store
	 */
	public PrefsStore getStore()
	{
		return store;
	}
	
	/* ====== */
	public long getLong(String key)
	{
		// Generic keys get a prefix, so a caller's "x" is stored as "bx" and cannot overwrite a
		// named key.
		return store.getLong(longKeyPrefix + key, 0);
	}
	public void putLong(String key, long value)
	{
		store.putLong(longKeyPrefix + key, value, false);
	}
	
	public String getString(String key)
	{
		return store.getString(stringKeyPrefix + key, "");
	}
	public void putString(String key, String value)
	{
		store.putString(stringKeyPrefix + key, value, false);
	}
	
	/* ====== */
	
	public String getPlayerId()
	{
		return store.getString(playerIdKey, null);
	}
	public void setPlayerId(String playerId)
	{
		if(playerId == null)
			store.remove(playerIdKey, false);
		else
			store.putString(playerIdKey, playerId, false);
	}
	
	/**
	 * gets the next value to check to give new refill.
	 * @return
	 */
	public int getRefillCounter()
	{
		// An unset counter reads as 2000, while a reset stores 0, so a fresh install and a reset
		// one differ.
		return store.getInt(refillCounterKey, 2000);
	}
	
	/**
	 * resets the refill counter to 0.
	 */
	public void resetRefillCounter()
	{
		store.putInt(refillCounterKey, 0, true);
	}
	
	/**
	 * adds to the total gem count.
	 * @param gemCount the amount of gem to add
	 */
	public void addGems(int gemCount)
	{
		// Zero or negative amounts are ignored, so gems can only go down through swapGemCount.
		if(gemCount > 0)
		{
			gemCount += store.getInt(gemCountKey, 0);
			
			store.putInt(gemCountKey, gemCount, true);
		}
	}
	
	/**
	 * get gem count
	 * @return gem count
	 */
	public int getGemCount()
	{
		return store.getInt(gemCountKey, 0);
	}
	
	/**
	 * replaces the gem count.
	 * @param gemCount the new gem count
	 * @return the previous gem count
	 */
	public int swapGemCount(int gemCount)
	{
		int temp = getGemCount();
		
		store.putInt(gemCountKey, gemCount, true);
		
		return temp;
	}
	
	/**
	 * gets the time from last session
	 * @return
	 */
	public long getLastSessionTime()
	{
		return store.getLong(lastSessionTimeKey, 0);
	}
	
	/**
	 * sets the time in this a session occurred, and whether there is a reward on that day or not.
	 * @param millis
	 * @param rewardReady
	 */
	public void setLastSessionTime(long millis, boolean rewardReady)
	{
		// Both writes pass false and are committed together by the last call, so the time and the
		// flag land together.
		store.putLong(lastSessionTimeKey, millis, false);
		store.putBoolean(rewardReadyKey, rewardReady, false);
		store.commitIfChanged();
	}
	
	/**
	 * returns a boolean indicating whether a reward is ready or not in the last session. 
	 * @param consume set to true to consume the reward.
	 * @return
	 */
	public boolean consumeRewardReady(boolean consume)
	{
		// Returns true if either the flag is set or any lives remain; consuming spends a life
		// before the flag.
		boolean result = store.getBoolean(rewardReadyKey, false);
		int lives = getLives();
		// remaining lives also count as a pending reward
		result = result || lives > 0;
		
		if(consume)
		{
			// With 2 lives and the flag set, two consumes use up the lives and only the third
			// clears the flag.
			if(lives > 0)
			{
				addLives(-1);
			}
			else
			{
				store.putBoolean(rewardReadyKey, false, true);
			}
		}
		
		return result;
	}
	
	/**
	 * returns how many rewards will be available when the reward scene is to show
	 * @return
	 */
	public int getPendingRewardCount()
	{
		// The flag counts as one more pending reward: 3 lives plus the flag gives 4.
		boolean rewardReady = store.getBoolean(rewardReadyKey, false);
		int lives = getLives();
		if(rewardReady)
			lives++;
		return lives;
	}
	
	/**
	 * checks whether this is the first launch of the app or not.
	 * @return
	 */
	public boolean checkFirstLaunch()
	{
		boolean result = false;
		// True only on the first call per instance; not stored, so it resets with each initialize.
		if(firstLaunchPending)
		{
			firstLaunchPending = false;
			result = true;
		}
		return result;
	}
	
	/**
	 * return the number of remaining lives the main store has
	 * @return
	 */
	public int getLives()
	{
		return store.getInt(livesKey, 0);
	}
	
	/**
	 * increase the number of lives by the given amount
	 * @param livesToAdd
	 */
	public void addLives(int livesToAdd)
	{
		int lives = getLives() + livesToAdd;
		// Clamped at zero, so removing more lives than stored leaves 0 rather than a negative
		// count.
		if(lives < 0)
			lives = 0;
		store.putInt(livesKey, lives, true);
	}
	
	/**
	 * increases the number of times this app was launched.
	 * @return the updated launch count.
	 */
	public int incrementLaunchCount()
	{
		int launchCount = store.getInt(launchCountKey, 0);
		store.putInt(launchCountKey, launchCount+1, true);

		// Returns the stored value, e.g. 0 stored gives 1 both on disk and as the result.
		return ++launchCount;
	}
	
	/**
	 * modifies the session stamp.
	 * @param newSessionStamp
	 */
	public void setSessionStamp(long newSessionStamp)
	{
		store.putLong(sessionStampKey, newSessionStamp, true);
	}
	
	/**
	 * gets the current session stamp.
	 * @return
	 */
	public long getSessionStamp()
	{
		return store.getLong(sessionStampKey, 0);
	}
	
	/**
	 * clears the transient values from the file.
	 */
	public void clearTransientKeys()
	{
		// Launch count, session stamp and last bonus time are removed together and committed once
		// at the end.
		store.remove(launchCountKey, false);
		store.remove(sessionStampKey, false);
		store.remove(lastBonusTimeKey, false);
		store.commitIfChanged();
	}
	
	/**
	 * get last bonus day.
	 * @return
	 */
	public long getLastBonusTime()
	{
		return store.getLong(lastBonusTimeKey, 0);
	}
	
	/**
	 * sets the last bonus time.
	 * @param millis
	 */
	public void setLastBonusTime(long millis)
	{
		store.putLong(lastBonusTimeKey, millis, true);
	}
	
	/**
	 * returns whether the tutorial is done or not.
	 * @return
	 */
	public boolean isTutorialDone()
	{
		return store.getBoolean(tutorialDoneKey, false);
	}
	
	/**
	 * tells that the tutorial is finished.
	 */
	public void setTutorialDone()
	{
		store.putBoolean(tutorialDoneKey, true, true);
	}
	
	/**
	 * return the best level completed so far by the player
	 * @return
	 */
	public int getBestLevel()
	{
		return store.getInt(bestLevelKey, 0);
	}
	
	/**
	 * update the best level if the provided argument indicates one.
	 * @param levelIndex
	 */
	protected void updateBestLevel(int levelIndex)
	{
		int levelBest = getBestLevel();
		// Only a strictly higher level is stored; equal or lower values leave it unchanged.
		if(levelBest < levelIndex)
			store.putInt(bestLevelKey, levelIndex, true);
	}
	
	/**
	 * gets the number of kills, all aggregated
	 * @return
	 */
	public int getKills()
	{
		return store.getInt(killsKey, 0);
	}
	
	/**
	 * adds some kills to total kills.
	 * @param killsToAdd
	 */
	public void addKills(int killsToAdd)
	{
		killsToAdd += getKills();
		store.putInt(killsKey, killsToAdd, true);
	}
	
	/**
	 * gets the number of headshots, all aggregated
	 * @return
	 */
	public int getHeadshots()
	{
		return store.getInt(headshotsKey, 0);
	}
	
	/**
	 * adds a number of headshots.
	 * @param headshots
	 */
	protected void addHeadshots(int headshots)
	{
		headshots += getHeadshots();
		store.putInt(headshotsKey, headshots, true);
	}
	
	/**
	 * gets the best wave reached
	 * @return
	 */
	public int getBestWave()
	{
		return store.getInt(bestWaveKey, 0);
	}
	
	/**
	 * updates the best wave if provided argument indicates one.
	 * @param waveIndex
	 */
	protected void updateBestWave(int waveIndex)
	{
		int bestWave = getBestWave();
		if(bestWave < waveIndex)
			store.putInt(bestWaveKey, waveIndex, true);
	}
	
	/**
	 * update the value stored for the slot if it is not lower than the current one.
	 * @param value
	 * @param slot
	 */
	protected void storeSlotValue(int value, int slot)
	{
		int bestValue = getSlotValue(slot);
		// Unlike the other best values, an equal value is written again; slots other than 2, 3 and
		// 4 have no key, so nothing is stored and they read as 0.
		if(bestValue <= value)
		{
			String key = slotKey(slot);
			if(key != null)
				store.putInt(key, value, true);
		}
	}
	
	/**
	 * return the value stored for the slot
	 * @param slot
	 * @return
	 */
	protected int getSlotValue(int slot)
	{
		String key = slotKey(slot);
		if(key != null)
			return store.getInt(key, 0);
		return 0;
	}
	
	/**
	 * return the corresponding key to the slot provided.
	 * @param slot
	 * @return
	 */
	private String slotKey(int slot)
	{
		// Only slots 2, 3 and 4 map to keys; any other slot yields null.
		String result = null;
		
		switch(slot)
		{
		case 2:
			result = slot2Key; break;
		case 3:
			result = slot3Key; break;
		case 4:
			result = slot4Key; break;
		}
		
		return result;
	}
	
	/**
	 * updates the best combo if the provided count is higher.
	 * @param comboCount
	 */
	protected void updateBestCombo(int comboCount)
	{
		int bestCombo = getBestCombo();
		if(bestCombo < comboCount)
			store.putInt(bestComboKey, comboCount, true);
	}
	
	/**
	 * 
	 * @return the best combo
	 */
	protected int getBestCombo()
	{
		return store.getInt(bestComboKey, 0);
	}
	
	protected boolean isConditionMet(Achievement achievement)
	{
		return store.getBoolean(conditionKey(achievement), false);
	}
	
	protected void setConditionMet(Achievement achievement, boolean value)
	{
		// The value is stored and committed, and nothing is written unless the achievement is
		// unlocked.
		if(achievement.isUnlocked())
			store.putBoolean(conditionKey(achievement), value, true);
	}
	
	private String conditionKey(Achievement achievement)
	{
		// One key per achievement index, e.g. index 5 becomes "x_5".
		return conditionKeyPrefix + achievement.getIndex();
	}
	
	public void incrementDayCounter()
	{
		int dayCount = getDayCounter();
		dayCount += 1;
		store.putInt(dayCounterKey, dayCount, true);
	}	
	
	public int getDayCounter()
	{
		return store.getInt(dayCounterKey, 0);
	}
	
	public void resetDayCounter()
	{
		store.putInt(dayCounterKey, 0, true);
	}
	
	public long getLastRewardTime()
	{
		return store.getLong(lastRewardTimeKey, 0);
	}
	
	public void setLastRewardTime(long time)
	{
		store.putLong(lastRewardTimeKey, time, true);
	}
	
	public boolean isHotDealPurchased()
	{
		return store.getBoolean(hotDealPurchasedKey, false);
	}
	
	public void setHotDealPurchased(boolean flag)
	{
		DebugLog.info("ZADataSave::setHotDealPurchased() - flag = ", flag);
		store.putBoolean(hotDealPurchasedKey, flag, true);
	}
	
	public int getIapPaidQuantity()
	{
		return store.getInt(iapPaidQuantityKey, 0);
	}
	
	public void addIapPaidQuantity(int count)
	{
		store.putInt(iapPaidQuantityKey, getIapPaidQuantity() + count, true);
		
		DebugLog.info("ZADataSave::addIAPPaidQuantity() - getIAPPaidQuantity() = ", getIapPaidQuantity());
	}
	
	public int getSelectedSlot()
	{
		// -1 means no slot has been selected yet.
		return store.getInt(selectedSlotKey, -1);
	}
	
	public void setSelectedSlot(int newSlot)
	{
		store.putInt(selectedSlotKey, newSlot, true);
	}

	public long getInstallTime()
	{
		return store.getLong(installTimeKey, 0);
	}
	
	public void setInstallTime(long millis)
	{
		store.putLong(installTimeKey, millis, true);
	}
	
	public int getRateCount()
	{
		return store.getInt(rateCountKey, 0);
	}
	
	public void setRateCount(int newRateCount)
	{
		store.putInt(rateCountKey, newRateCount, true);
	}
	
	public long getFirstPlayTime()
	{
		return store.getLong(firstPlayTimeKey, 0);
	}
	
	public void setFirstPlayTime(long time)
	{
		store.putLong(firstPlayTimeKey, time, true);
	}
	
	public long getLastPurchaseTime()
	{
		return store.getLong(lastPurchaseTimeKey, 0);
	}
	
	public void setLastPurchaseTime(long time)
	{
		store.putLong(lastPurchaseTimeKey, time, true);
	}
	
	public long getLastAdTime()
	{
		return store.getLong(lastAdTimeKey, 0);
	}
	
	public void setLastAdTime(long time)
	{
		store.putLong(lastAdTimeKey, time, true);
	}
	
	public boolean isAdsRemoved()
	{
		return store.getBoolean(adsRemovedKey, false);
	}
	
	public void setAdsRemoved(boolean value)
	{
		store.putBoolean(adsRemovedKey, value, true);
	}
	
	public boolean isMusicMuted()
	{
		return store.getBoolean(musicMutedKey, false);
	}
	
	public void setMusicMuted(boolean value)
	{
		store.putBoolean(musicMutedKey, value, true);
	}
	
	public void saveToDisk()
	{
		// Turns auto-commit on before forcing the write, so later puts also commit right away.
		store.setAutoCommit(true);
		store.forceCommit3();
	}
	
	public void setBatchMode(boolean batch)
	{
		store.setAutoCommit(batch);
	}
}
