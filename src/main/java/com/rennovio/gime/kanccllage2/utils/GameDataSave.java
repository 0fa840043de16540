/*
 * Singleton wrapper around a Preferences file that stores the game's saved progress under short
 * fixed keys. init must run before getInstance, which otherwise returns null. Every accessor reads
 * with a default for absent keys and writes through store. Counters are read-modify-write pairs,
 * the update methods never lower a stored maximum, and caller-supplied long and string keys are
 * prefixed so they stay apart from the fixed ones.
 */
package com.rennovio.gime.kanccllage2.utils;

import android.content.Context;

import com.renrira.game.fw.support.DebugLog;
import com.renrira.game.fw.support.Preferences;

public class GameDataSave {
    /**
     * These are the key strings written to the preference file, and the methods below use the same
     * literal values, so changing a key orphans data already saved under the old one.
     */
    private static final String PREF_KEY_LONG_PREFIX = "b";
    private static final String PREF_KEY_PLAYER_NAME = "c";
    private static final String PREF_KEY_LIMIT = "d";
    private static final String PREF_KEY_COUNT = "e";
    private static final String PREF_KEY_TIMESTAMP = "f";
    private static final String PREF_KEY_BONUS_FLAG = "g";
    private static final String PREF_KEY_SEQUENCE = "i";
    private static final String PREF_KEY_RECORD_TIME = "j";
    private static final String PREF_KEY_INTRO_SEEN = "k";
    private static final String PREF_KEY_LAST_CHECK_TIME = "m";
    private static final String PREF_KEY_BONUS_COUNT = "n";
    private static final String PREF_KEY_STRING_PREFIX = "o";
    private static final String PREF_KEY_BEST_LEVEL = "p";
    private static final String PREF_KEY_LEVELS_CLEARED = "q";
    private static final String PREF_KEY_ACCUMULATED = "r";
    private static final String PREF_KEY_PEAK = "s";
    private static final String PREF_KEY_SLOT_3 = "t";
    private static final String PREF_KEY_SLOT_2 = "u";
    private static final String PREF_KEY_SLOT_4 = "v";
    private static final String PREF_KEY_HIGHEST = "w";
    private static final String PREF_KEY_UNLOCK_PREFIX = "x_";
    private static final String PREF_KEY_COUNTER = "y";
    private static final String PREF_KEY_STORED_VALUE = "z";
    private static final String PREF_KEY_IAP_PAID_QUANTITY = "z0";
    private static final String PREF_KEY_HOT_DEAL_PURCHASED = "z1";
    private static final String PREF_KEY_SELECTED_INDEX = "z2";
    private static final String PREF_KEY_FIRST_PLAY_TIME = "z3";
    private static final String PREF_KEY_STAR_COUNT = "z4";
    private static final String PREF_KEY_SESSION_START = "z5";
    private static final String PREF_KEY_INSTALL_TIME = "z6";
    private static final String PREF_KEY_LAST_REWARD_TIME = "z7";
    private static final String PREF_KEY_RATED = "z8";
    private static final String PREF_KEY_MUTED = "z9";
    /**
     * Replaced on each init call, so a second init yields a new object with firstRun true again.
     */
    private static GameDataSave instance;
    private Preferences store;
    /**
     * Kept in memory only, never written to the store.
     */
    private boolean firstRun;

    public static void init(Context context) {
        instance = new GameDataSave(context);

    }
    public Preferences getStore(){
        return store;
    }
    public static GameDataSave getInstance() {
        return instance;
    }

    private GameDataSave(Context context) {
        // All keys below live in this one named preference file.
        store = new Preferences(context, "c.r.g.z.u.datasave");
        firstRun = true;
    }

    public long getLong(String key) {
        // Every key stored here starts with b, a letter no fixed key uses; for example, key score
        // is stored as bscore. getString and setString do the same with the prefix o.
        return store.getLong("b" + key, 0);
    }

    public void setLong(String key, long value) {
        store.setLong("b" + key, value, false);
    }

    public String getString(String key) {
        return store.getString("o" + key, "");
    }

    public void setString(String key, String value) {
        store.setString("o" + key, value, false);
    }

    public String getPlayerName() {
        return store.getString("c" , null);
    }

    public void setPlayerName(String str) {
        // A null name removes the key, so getPlayerName returns its null default again.
        if (str == null) {
            store.remove("c", false);
            return;
        }
        store.setString("c", str, false);
    }

    public int getLimit() {
        // An absent key reads as 2000, while resetLimit stores 0, so a reset is distinct from a
        // fresh install.
        return store.getInt("d", 2000);
    }

    public void resetLimit() {
        store.setInt("d", 0, true);
    }

    public void addCount(int i) {
        // Zero and negative amounts are ignored, so the count can only grow here; exchangeCount is
        // the way to lower it.
        if (i > 0) {
            int j = store.getInt("e", 0) + i;
            store.setInt("e", j, true);
        }
    }
    public int getCount() {
        return store.getInt("e", 0);
    }

    public int exchangeCount(int count) {
        // Returns the old count and stores the new one; for example, with 7 stored,
        // exchangeCount(0) returns 7 and leaves 0.
        int ret = getCount();
        store.setInt("e", count, true);
        return ret;
    }

    public long getTimestamp() {
        return store.getLong("f", 0);
    }

    public void saveTimestamp(long timestamp, boolean value) {
        // Both writes pass false and are followed by a single commitIfChanged call.
        store.setLong("f", timestamp, false);
        store.setBoolean("g", value, false);
        store.commitIfChanged();
    }

    public boolean consumeBonus(boolean consume) {
        // Availability is read before anything is consumed, so the return value reflects the state
        // before this call.
        boolean hasBonus = store.getBoolean("g", false);
        int bonusCount = getBonusCount();
        boolean isAvailable = hasBonus || bonusCount > 0;
        if (consume) {
            // Counted bonuses are used before the flag: flag set with count 2 leaves count 1 and
            // the flag still set, while flag set with count 0 clears the flag.
            if (bonusCount > 0) {
                addBonus(-1);
            } else {
                store.setBoolean("g", false, true);
            }
        }
        return isAvailable;
    }

    public int getAvailableCount() {
        // The flag counts as one, so a set flag with a count of 2 gives 3.
        int hasBonus = store.getBoolean("g", false)?1:0;
        return hasBonus + getBonusCount();
    }

    public boolean isFirstRun() {
        boolean ret = false;
        // Returns true only on the first call for this instance.
        if (firstRun) {
            ret = true;
            firstRun = false;
        }
        return ret;
    }

    public int getBonusCount() {
        return store.getInt("n", 0);
    }

    public void addBonus(int value) {
        int bonus = getBonusCount() + value;
        // Clamped at zero: a count of 1 plus -3 stores 0, not -2.
        if (bonus < 0) {
            bonus = 0;
        }
        store.setInt("n", bonus, true);
    }

    public int nextSequence() {
        // The first call on an empty store returns 1, and each later call returns one more.
        int seq = store.getInt("i", 0);
        store.setInt("i", seq + 1, true);
        return seq + 1;
    }

    public void setRecordTime(long recordTime) {
            store.setLong("j", recordTime, true);
    }

    public long getRecordTime() {
        return store.getLong("j", 0);
    }

    public void clearStatuses() {
        // All three removals pass false and are followed by a single commitIfChanged call.
        store.remove("i", false);
        store.remove("j", false);
        store.remove("m", false);
        store.commitIfChanged();
    }

    public long getLastCheckTime() {
        return store.getLong("m", 0);
    }

    public void setLastCheckTime(long val) {
        store.setLong("m", val, true);
    }

    public boolean hasSeenIntro() {
        return store.getBoolean("k", false);
    }

    public void markIntroSeen() {
        store.setBoolean("k", true, true);
    }

    public int getBestLevel() {
        return store.getInt("p", 0);
    }

    protected void updateBestLevel(int level) {
        // Only a higher level replaces the stored best; updatePeakValue and updateHighestValue
        // follow the same rule.
        if (getBestLevel() < level) {
            store.setInt("p", level, true);
        }
    }

    public int getLevelsCleared() {
        return store.getInt("q", 0);
    }

    public void addLevelsCleared(int add) {
        // No clamping here, unlike addBonus, so a negative add lowers the total.
        int levelsCleared = getLevelsCleared() + add;
        store.setInt("q", levelsCleared, true);
    }

    public int getAccumulatedValue() {
        return store.getInt("r", 0);
    }

    protected void addAccumulatedValue(int amount) {
        int accumulated = amount + getAccumulatedValue();
        store.setInt("r", accumulated, true);
    }

    public int getPeakValue() {
        return store.getInt("s", 0);
    }

    protected void updatePeakValue(int i) {
        if (getPeakValue() < i) {
            store.setInt("s", i, true);
        }
    }

    protected void updateSlot(int value, int slot) {
        // Unlike the other update methods, an equal value is rewritten too. Slots without a key
        // read as 0 and are never written.
        if (getSlotValue(slot) <= value) {
            String key = getSlotKey(slot);
            if (key != null) {
                store.setInt(key, value, true);
            }
        }
    }

    protected int getSlotValue(int slot) {
        String key = getSlotKey(slot);
        if (key != null) {
            return store.getInt(key, 0);
        }
        return 0;
    }

    private String getSlotKey(int slot) {
        // Only slots 2, 3 and 4 have keys; every other slot maps to null.
        switch (slot) {
            case 2:
                return "u";
            case 3:
                return "t";
            case 4:
                return "v";
            default:
                return null;
        }
    }

    protected void updateHighestValue(int value) {
        if (getHighestValue() < value) {
            store.setInt("w", value, true);
        }
    }

    protected int getHighestValue() {
        return store.getInt("w", 0);
    }

    protected boolean isUnlocked(Achievement achievement) {
        String key = getUnlockKey(achievement);
        return store.getBoolean(key, false);
    }

    protected void setUnlocked(Achievement achievement, boolean force) {
        // Writes only when the achievement reports itself unlocked, and only ever writes true, so
        // no path here clears a saved unlock.
        if (achievement.isUnlocked()) {
            String key = getUnlockKey(achievement);
            store.setBoolean(key, true, force);
        }
    }

    private String getUnlockKey(Achievement achievement) {
        // For example, achievement id 5 is stored under x_5.
        return "x_" + achievement.getAchievementId();
    }

    public void incrementCounter() {
        // Grows by one per call until resetCounter stores 0.
        int count = getCounter() + 1;
        store.setInt("y", count, true);
    }

    public int getCounter() {
        return store.getInt("y", 0);
    }

    public void resetCounter() {
        store.setInt("y", 0, true);
    }

    public long getStoredValue() {
        return store.getLong("z", 0);
    }

    public void setStoredValue(long value) {
        store.setLong("z", value, true);
    }

    public boolean isHotDealPurchased()
    {
        return store.getBoolean("z1", false);
    }

    public void setHotDealPurchased2(boolean flag)
    {
        DebugLog.info("ZADataSave::setHotDealPurchased() - flag = ", flag);
        store.setBoolean("z1", flag, true);
    }

    public int getIAPPaidQuantity2() {
        return store.getInt("z0", 0);
    }

    public void addIAPPaidQuantity2(int quantity) {
        // A negative quantity lowers the stored total; the log line reads the value back after the
        // write.
        int currentQuantity = getIAPPaidQuantity2() + quantity;

        store.setInt("z0", currentQuantity, true);

        DebugLog.info("ZADataSave::addIAPPaidQuantity() - getIAPPaidQuantity() = ", getIAPPaidQuantity2());
    }

    public int getSelectedIndex()
    {
        // Defaults to -1 when the key is absent.
        return store.getInt("z2", -1);
    }

    public void setSelectedIndex(int index)
    {
        store.setInt("z2", index, true);
    }

    public long getFirstPlayTime() {
        return store.getLong("z3", 0);
    }

    public void setFirstPlayTime(long value) {
        store.setLong("z3", value, true);
    }

    public int getStarCount() {
        return store.getInt("z4", 0);
    }

    public void setStarCount(int value) {
        store.setInt("z4", value, true);
    }

    public long getSessionStart() {
        return store.getLong("z5", 0);
    }

    public void setSessionStart(long value) {
        store.setLong("z5", value, true);
    }

    public long getInstallTime() {
        return store.getLong("z6", 0);
    }

    public void setInstallTime(long value) {
        store.setLong("z6", value, true);
    }

    public long getLastRewardTime() {
        return store.getLong("z7", 0);
    }
    public void setLastRewardTime(long value){
        store.setLong("z7", value, true);
    }
    public boolean isRated(){
        return store.getBoolean("z8", false);
    }
    public void setRated(boolean value){
        store.setBoolean("z8", value, true);
    }
    public boolean isSoundMuted(){
        return store.getBoolean("z9", false);
    }
    public void setSoundMuted(boolean value){
        store.setBoolean("z9", value, true);
    }

    public void saveAll()
    {
        // Turns batch mode on before calling forceCommit2, whereas commitEdits below only forwards
        // its flag to setBatchMode.
        store.setBatchMode(true);
        store.forceCommit2();
    }

    public void commitEdits(boolean force)
    {
        store.setBatchMode(force);
    }
}
