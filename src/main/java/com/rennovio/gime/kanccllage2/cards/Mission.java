/*
 * Holds one mission's definition (type, target value, coin tables, two side tasks) together with
 * the player's progress on it, and stores that progress in Preferences under keys of the form
 * "KEY_MISSION_<chapter>_<index>_<suffix>". Callers must set the preferences and chapter before
 * load or save, because every key and every table lookup uses mChapter and mIndex. A listener is
 * needed to receive onReward calls. The mission registers itself as listener on its two tasks, so
 * a task completion comes back through onTaskCompleted, which persists the flag and forwards a
 * reward of 1. Coin payouts come from the static tables and depend on whether the tutorial is over
 * and on how many times the mission has been won.
 */
package com.rennovio.gime.kanccllage2.cards;

import com.rennovio.gime.kanccllage2.actions.BaseActor;
import com.rennovio.gime.kanccllage2.ui.card.Callback2;
import com.renrira.game.fw.support.ObfuscatedInt;
import com.renrira.game.fw.support.Preferences;

public class Mission implements Callback2 {

	//======================================================================//
	// Constants
	//======================================================================//
	// Mission Type
	public static final int MISSION_TYPE_DEFAULT 	= 0;
	public static final int MISSION_TYPE_1 			= 1;
	public static final int ZOMBIE_SLAYER 			= 2;
	public static final int LONE_SURVIVOR 			= 3;
	public static final int BABYSITTER 				= 4;
	public static final int DEAD_RACING 			= 5;
	public static final int LUCKY_SEVEN 			= 6;
	public static final int MISSION_TYPE_7 			= 7;
	public static final int BLOW_UP 				= 8;
	
	/**
	 * BODY_COUNT has the same value, 0, as MISSION_TYPE_DEFAULT, so the BODY_COUNT case in both
	 * description methods matches missions built with the default type.
	 */
	public static final int BODY_COUNT 	 			= 0; 

	//======================================================================//
	// Member Variables
	//======================================================================//
	//-----Game Mechanics-----//
	private ObfuscatedInt 			mHighscore;

	//-----Basic Values-----//
	private int 					mIndex;
	private int 					mGoldScore;
	private int 					mSilverScore;
	private String 					mName;
	private float 					mProgress;
	private int 					mStars;
	private int 					mReward;
	private int 					mType;
	private long 					mTargetValue;
	private int 					mZombieType;
	private Task[]  				mTasks;

	//-----Miscellaneous-----//
	private MissionListener 		mListener;
	private Preferences 			mPrefs;
	/**
	 * Together with mIndex this picks the row and column of REWARD_TABLE and TARGET_TABLE and
	 * forms every preference key, so it must lie in 0..6 for the table lookups and be set before
	 * load or save.
	 */
	private int mChapter;

	// Temporary 
	private boolean 				mLocked;
	private boolean 				mCompleted;
	/**
	 * Number of wins, persisted under the "_WIN_COUNT" key; any value above zero switches the coin
	 * methods to their repeat-win amounts.
	 */
	private int 					mWinCount;
	private boolean 				mReady;
	
	/**
	 * Rows are chapters and columns are mission indexes; only getBaseCoins reads this table.
	 */
	private static final int[][] REWARD_TABLE = {
		{100, 	100, 	125, 	125, 	150, 	150, 	175},
		{175, 	200, 	200, 	225, 	225, 	250, 	250},
		{275, 	275, 	300, 	300, 	325, 	325, 	350},
		{350, 	375, 	375, 	400, 	400, 	425, 	425},
		{450, 	450, 	475, 	475, 	500, 	500, 	525},
		{525, 	550, 	550, 	575, 	575, 	600, 	600},
		{625, 	625, 	650, 	650, 	675, 	675, 	700}
		};

	/**
	 * Same chapter-by-index layout; getCoinReward, getBaseReward, getRetryReward and
	 * getLockedReward read their coin amounts from here, independent of mTargetValue.
	 */
	private static final int[][] TARGET_TABLE = {
		{400, 	500, 	600, 	700, 	800, 	900, 	1000},
		{1100, 	1200, 	1300, 	1400, 	1500, 	1600, 	1700},
		{1800, 	1900, 	2000, 	2100, 	2200, 	2300, 	2400},
		{2500, 	2600, 	2700, 	2800, 	2900, 	3000, 	3100},
		{3200, 	3300, 	3400, 	3500, 	3600, 	3700, 	3800},
		{3900, 	4000, 	4100, 	4200, 	4300, 	4400, 	4500},
		{4600, 	4700, 	4800, 	4900, 	5000, 	5100, 	5200}
		};

	//======================================================================//
	// Methods
	//======================================================================//

	//------------------------
	// Constructor
	//------------------------
	public Mission(int index, int reward, int type, long targetValue, Task[] tasks) {
		// Delegates with zombie type 0.
		this(index, reward, type, targetValue, 0, tasks);
	}

	//------------------------
	// Constructor
	//------------------------
	public Mission(int index, int reward, int type, long targetValue, int zombieType, Task[] tasks) {
		mIndex = index;

		// Persistent values
		mHighscore = new ObfuscatedInt();

		// Types 1 and 7, and any value not listed, fall through to the default name.
		switch (type) {
		case MISSION_TYPE_DEFAULT:
			mName = "Body Count";
			break;
		case ZOMBIE_SLAYER:
			mName = "Zombie Slayer";
			break;
		case LONE_SURVIVOR:
			mName = "Lone Survivor";
			break;
		case BABYSITTER:
			mName = "Babysitter";
			break;
		case DEAD_RACING:
			mName = "Dead Racing";
			break;
		case LUCKY_SEVEN:
			mName = "Lucky Se7en";
			break;
		case BLOW_UP:
			mName = "Blow Up";
			break;
			
		default:
			mName = "Body Count";
			break;
		}
		
		mProgress = 0;
		mStars = 1;
		mReward = reward;
		mType = type;
		mTargetValue = targetValue; 
		
		mProgress = 0;
		mZombieType = zombieType;

		mTasks = tasks;
		// Requires tasks to hold at least two entries. They get indexes 1 and 2, which become
		// their preference-key suffixes and the ids passed to onTaskCompleted, while suffix 0 is
		// kept for the mission itself.
		for (int i = 0; i < 2; i++){
			mTasks[i].setIndex(i+1);
			mTasks[i].setListener(this);
		}
		
		
		mReady = false;
	}

	/**
	 * Get whether the level holder is ready
	 * @return Whether the holder is ready
	 */
	public boolean isReady() {
		return mReady;
	}
	//------------------------
	// Method - setListener()
	//------------------------
	public Mission setListener(MissionListener listener) {
		mListener = listener;
		return this;
	}

	//------------------------
	// Method - setPreferences()
	//------------------------
	public Mission setPreferences(Preferences prefs) {
		mPrefs = prefs;
		return this;
	}
	
	//------------------------
	// Method - getTasks()
	//------------------------
	public Task[] getTasks() {
		return mTasks;
	}

	//------------------------
	// Method - getZombieType()
	//------------------------
	public int getZombieType() {
		return mZombieType;
	}

	//------------------------
	// Method - getProgress()
	//------------------------
	public float getProgress() {
		return mProgress;
	}

	//------------------------
	// Method - getStars()
	//------------------------
	public int getStars() {
		return mStars;
	}

	//------------------------
	// Method - getIndex()
	//------------------------
	public int getIndex() {
		return mIndex;
	}

	//------------------------
	// Method - getName()
	//------------------------
	public String getName() {
		return mName;
	}

	//------------------------
	// Method - getReward()
	//------------------------
	public int getReward() {
		return mReward;
	}

	//------------------------
	// Method - getType()
	//------------------------
	public int getType() {
		return mType;
	}
	
	//------------------------
	// Method - getCoinReward()
	//------------------------
	public int getCoinReward() {
		if (GameData.getInstance().isTutorialOver()){
			int reward;

			// Repeat wins pay a quarter, plus a bonus that shrinks over the first five wins
			if (mWinCount > 0){
				reward = TARGET_TABLE[mChapter][mIndex]/4;
				// Example at chapter 0, index 2 (table value 600): the first win pays 600; with
				// mWinCount 1 it pays 150 + 4*150/5 = 270; from mWinCount 5 onward it pays a flat
				// 150.
				if (mWinCount < 5){
					reward += (5 - mWinCount)*reward/5;
				}	
			}
			else {
				reward = TARGET_TABLE[mChapter][mIndex];
			}

			return reward;
		}
		else {
			// Until the tutorial is over, every mission pays a flat 300, whatever its chapter,
			// index or win count.
			return 300;
		}
	}
	
	//------------------------
	// Method - getBaseReward()
	//------------------------
	public int getBaseReward() {
		return TARGET_TABLE[mChapter][mIndex];
	}

	//------------------------
	// Method - getRetryReward()
	//------------------------
	public int getRetryReward() {
		// After the tutorial this is half the table value, for example 600/2 = 300 at chapter 0,
		// index 2.
		return GameData.getInstance().isTutorialOver() ? TARGET_TABLE[mChapter][mIndex]/2 : 100;
	}

	//------------------------
	// Method - getLockedReward()
	//------------------------
	public int getLockedReward() {
		return GameData.getInstance().isTutorialOver() ? TARGET_TABLE[mChapter][mIndex]/2 : 100;
	}
	

	//------------------------
	// Method - getExtraCoins()
	//------------------------
	public int getExtraCoins() {
		
		if (mWinCount > 0){
			;
		}
		
		return 0;
	}

	//------------------------
	// Method - getBaseCoins()
	//------------------------
	public int getBaseCoins() {
		// Example at chapter 1, index 0: 175 before the first win, then 175/4 = 43 by integer
		// division; the tutorial amount is 75.
		return GameData.getInstance().isTutorialOver() ? (mWinCount > 0 ? REWARD_TABLE[mChapter][mIndex]/4 : REWARD_TABLE[mChapter][mIndex]) : 75;
	}

	//------------------------
	// Method - getTargetValue()
	//------------------------
	public long getTargetValue() {
		return mTargetValue;
	}

	public int getWinCount(){
		return mWinCount;
	}
	
	//------------------------
	// Method - getDescription()
	//------------------------
	public String getDescription() {
		switch (mType){
		case BODY_COUNT:
			return "Stay Alive in Zombies";
		case ZOMBIE_SLAYER:
			return "Kill the Zombies";
		case LONE_SURVIVOR:
			return "Protect the Chopper";
		case BABYSITTER:
			return "Protect the Grandpa";
		case DEAD_RACING:
			return "Run for Your Life";
		case LUCKY_SEVEN:
			return "Collect Blue Tokens";
		case BLOW_UP:
			return "Blow up Zombies with TNT";
		default:
			return "Kill the Zombies";
		}
	}


	//------------------------
	// Method - getFormattedDescription()
	//------------------------
	public String getFormattedDescription() {
		switch (mType){
		case BODY_COUNT:
			// This format string has no placeholder, so the argument is ignored and the text is
			// fixed.
			return String.format("Stay Alive in Zombies", mTargetValue/60);
		case ZOMBIE_SLAYER:
			return String.format("Kill %d %s Zombies", mTargetValue, UnitType.fromIndex(mZombieType).getName());
		case LONE_SURVIVOR:
			return "Protect the Chopper";
		case BABYSITTER:
			return "Protect the Grandpa";
		case DEAD_RACING:
			// mTargetValue is in world units here; dividing by METRES_PER_UNIT gives metres, and
			// the cast truncates them.
			return String.format("Run for %d Metres", (int)(mTargetValue/BaseActor.METRES_PER_UNIT));
		case LUCKY_SEVEN:
			return String.format("Collect %d Blue Tokens", mTargetValue);
		case BLOW_UP:
			return String.format("Blow up %d TNT Boxes", mTargetValue);
		default:
			return String.format("Stay Alive in Zombies", mTargetValue/60);
		}
	}


	//------------------------
	// Method - isCompleted()
	//------------------------
	public boolean isCompleted() {
		return mCompleted;
	}

	//------------------------
	// Method - setCompleted()
	//------------------------
	public void setCompleted(boolean completed) {
		// Completion is one-way: once true, later calls, including calls with false, change
		// nothing.
		if (!mCompleted){
			mCompleted = completed;
			// The preference write is nested inside the listener check, so with no listener the
			// completion stays in memory until save writes it.
			if (completed && mListener != null){
				mListener.onReward(1);
				if (mPrefs != null){
					mPrefs.setBoolean("KEY_MISSION_" + mChapter + "_" + mIndex + "_0", true, true);
				}
			}
		}
	}


	//------------------------
	// Method - incrementWinCount()
	//------------------------
	public void incrementWinCount(int coins){

		mWinCount++;
		if (mPrefs != null){
			// Written with commit true, so the count is stored as soon as it changes rather than
			// waiting for save.
			mPrefs.setInt("KEY_MISSION_" + mChapter + "_" + mIndex + "_WIN_COUNT", mWinCount, true);
		}
	}
	

	//------------------------
	// Method - getChapter()
	//------------------------
	public int getChapter() {
		return mChapter;
	}

	//------------------------
	// Method - setChapter()
	//------------------------
	public void setChapter(int chapter) {
		mChapter = chapter;
	}
	
	//------------------------
	// Method - getBestScore()
	//------------------------
	public int getBestScore() {
		return mHighscore.getValue();
	}

	//------------------------
	// Method - updateBestScore()
	//------------------------
	public void updateBestScore(int score, boolean id) {
		
		// Uses >= so an equal score still rewrites; the id flag only decides whether the score is
		// also persisted.
		if (score >= mHighscore.getValue()){
			mHighscore.setValue(score);

			if (id && mPrefs != null) {
				mPrefs.setInt(
						"KEY_MISSION_" + mChapter + "_" + mIndex + "_SCORE",
						mHighscore.getValue(),
						true);
			}
		}
		
	}

	//------------------------
	// Method - isLocked()
	//------------------------
	public boolean isLocked() {
		return mLocked;
	}

	//------------------------
	// Method - setLocked()
	//------------------------
	public void setLocked(boolean unlock) {
		if (mLocked){
			// Only acts while locked: the argument becomes the new locked state and is persisted,
			// and once mLocked is false further calls are ignored.
			mLocked = unlock;
			if (mPrefs != null) {
				mPrefs.setBoolean("KEY_MISSION_" + mChapter + "_" + mIndex + "_LOCKED", mLocked, true);
			}
		}
	}

	//------------------------
	// Method - getMaxStars()
	//------------------------
	public int getMaxStars() {
		return 5;
	}
	
	public Mission setThresholds(int[] thresholds) {
		mSilverScore = (thresholds[0]);
		mGoldScore = (thresholds[1]);
		return this;
	}
	
	//------------------------
	// Method - getSilverScore()
	//------------------------
	public int getSilverScore(){
		return mSilverScore;
	}

	//------------------------
	// Method - getGoldScore()
	//------------------------
	public int getGoldScore(){
		return mGoldScore;
	}

	//------------------------
	// Method - reset()
	//------------------------
	public void reset(){
		// The -1 makes the following 0 pass the >= check, so 0 is both stored in memory and
		// persisted.
		mHighscore.setValue(-1);
		updateBestScore(0, true);
	}

	//------------------------
	// Method - save()
	//------------------------
	public void save(boolean commit){
		
		if (mPrefs != null) {
			for (int i = 0; i < 2; i++){
				// Task flags are written without commit; the two writes that follow carry the
				// caller's commit flag.
				mPrefs.setBoolean("KEY_MISSION_" + mChapter + "_" + mIndex + "_" + (i + 1), mTasks[i].isCompleted(), false);
			}
			mPrefs.setBoolean("KEY_MISSION_" + mChapter + "_" + mIndex + "_0", isCompleted(), commit);
			mPrefs.setInt("KEY_MISSION_" + mChapter + "_" + mIndex + "_WIN_COUNT", mWinCount, commit);
		}
		// The current best always passes its own >= check, so this rewrites the score key with
		// commit true even when prefs exist and commit was false.
		updateBestScore(mHighscore.getValue(), true);
	}

	//------------------------
	// Method - load()
	//------------------------
	public void load(){
		if (mPrefs != null) {
			// Reads the same keys that save and setCompleted write, so mChapter must already hold
			// the value used when they were saved.
			mCompleted = this.mPrefs.getBoolean(
					"KEY_MISSION_" + mChapter + "_" + mIndex + "_0",
					false);
			
			for (int i = 0; i < 2; i++){
				// Restores task flags silently so loading does not fire onTaskCompleted or grant
				// rewards again.
				mTasks[i].setCompletedSilently(mPrefs.getBoolean("KEY_MISSION_" + mChapter + "_" + mIndex + "_" + (i + 1), false));
			}

			mHighscore.setValue(mPrefs.getInt("KEY_MISSION_" + mChapter + "_" + mIndex + "_SCORE", 0));
			mWinCount = mPrefs.getInt("KEY_MISSION_" + mChapter + "_" + mIndex + "_WIN_COUNT", 0);
			// When no value is stored, every mission starts locked except chapter 0, index 0.
			mLocked = mPrefs.getBoolean("KEY_MISSION_" + mChapter + "_" + mIndex + "_LOCKED", (mChapter == 0 && mIndex == 0) ? false : true);
		}
		
	}

	//------------------------
	// Method - onTaskCompleted()
	//------------------------
	@Override
	public void onTaskCompleted(Object id) {
		if (this.mPrefs != null) {
			// id is the task's index, 1 or 2, so this key matches the ones save and load use for
			// that task.
			this.mPrefs.setBoolean("KEY_MISSION_" + mChapter + "_" + mIndex + "_" + id, true, true);
		}
		if (mListener != null){
			mListener.onReward(1);
		}
	}

	
	//------------------------
	// Method - getStarCount()
	//------------------------
	public int getStarCount() {
		int count = 0;
		
		// The result ranges from 0 to 3: one point for the mission and one for each of the two
		// tasks.
		count += isCompleted() ? 1 : 0;
		count += mTasks[0].isCompleted() ? 1 : 0;
		count += mTasks[1].isCompleted() ? 1 : 0;
		return count;
	}

	//------------------------
	// Method - isTaskDone()
	//------------------------
	public boolean isTaskDone(int index) {
		boolean done = false;

		// Index 0 is the mission itself and 1 and 2 are the tasks; any other index yields false.
		switch (index){
		case 0:
			done = isCompleted();
			break;
		case 1:
			done = mTasks[0].isCompleted();
			break;
		case 2:
			done = mTasks[1].isCompleted();
			break;
		}
		
		return done;
	}
	
	//------------------------
	// Interface - MissionListener
	//------------------------
	public interface MissionListener {	
		/**
		 * Both setCompleted and onTaskCompleted call this with an amount of 1.
		 */
		public void onReward(int amount);
		public void onPenalty(int amount);
	}
}
