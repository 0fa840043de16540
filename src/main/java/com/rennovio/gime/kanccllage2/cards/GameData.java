/*
 * Holds the player's saved coins, cash and experience, the derived level and the counters of the
 * current round, backed by a Preferences file named GAME_DATA and shared through a static instance
 * set by createInstance. A round starts with resetRound. During play, onZombieKilled and
 * collectCoins change the round values, and update counts down the combo timer. The round ends in
 * missionSuccess or missionFailed, which fold the round into the saved totals. The set and add
 * methods for coins, cash and experience commit to the store and notify every ValueListener.
 * In-round changes only touch memory and the HUD until a save method or a mission end writes them.
 * The level field is only ever set by calculateLevel from total experience against
 * PlayerCharacter.LEVEL_EXP.
 */
package com.rennovio.gime.kanccllage2.cards;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.rennovio.gime.kanccllage2.cards.boost.Boost;
import com.rennovio.gime.kanccllage2.mission.MissionHandler;
import com.rennovio.gime.kanccllage2.mission.MissionManager;
import com.rennovio.gime.kanccllage2.objective.Objective;
import com.rennovio.gime.kanccllage2.utils.EffectManager;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.DebugLog;
import com.renrira.game.fw.support.HexUtils;
import com.renrira.game.fw.support.ObfuscatedInt;
import com.renrira.game.fw.support.Preferences;

public class GameData {
    // region Constants Game
    public static final int MODE_NONE = -1;
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    public static final String COIN_KEY = "COIN_GAME";
    public static final String CASH_KEY = "CASH_GAME";
    public static final String EXP_KEY = "EXP_GAME";
    public static final String GUN_KEY = "GUN_GAME";
    public static final String BOOST_KEY = "BOOST_GAME";
    public static final String WEAPON_BAG_KEY = "WEAPON_BAG_GAME";
    public static final String ITEM_BAG_KEY = "ITEM_BAG_GAME";
    public static final String CHARS_KEY = "CHARS_GAME";
    public static final String SELECTED_CHAR_KEY = "CSSHAR_SELECTED_GAME";
    public static final String WEATHER_ENABLE_KEY = "WEATHER_ENABLE";

    public static final String TUTORIAL_OVER_KEY = "TUTORIAL_OVER";
    public static final String SHOW_FIRE_CONTROL2_KEY = "SHOW_FIRE_CONTROL2";
    public static final String SHOW_FIRE_CONTROL3_KEY = "SHOW_FIRE_CONTROL3";
    public static final String SHOW_CHANGE_GUN_KEY = "SHOW_CHANGE_GUN";
    public static final String HOW_TO_USE_AMMO_KEY = "HOW_TO_USE_AMMO";
    public static final String HOW_TO_USE_MED_KIT_KEY = "HOW_TO_USE_MED_KIT";


    private int selectedCharIndex;

    /**
     * Writes the flag only on the first call, with commit, so repeated purchases cause no further
     * writes; the flag is static and is reloaded by each constructor.
     */
    public void markFirstBuyDone() {
        if(!firstBuyDone) {
            firstBuyDone = true;
            store.setBoolean("FIST_BUY_ITEM", firstBuyDone, true);
        }

    }

    public int getSelectedCharIndex() {
        return selectedCharIndex;
    }

    /**
     * Commits right away; loadData restores the index with a default of 0 when nothing was stored.
     */
    public void setSelectedCharIndex(int index) {
        this.selectedCharIndex = index;
        store.setInt(SELECTED_CHAR_KEY, selectedCharIndex, true);
    }

    /**
     * Receives round display values pushed from resetRound, onZombieKilled, collectCoins,
     * grantLevelUpReward and update.
     */
    public interface HudListener {
        void setCoins(int coins);

        void setCombo(int combo, boolean animate);

        void setRoundCoins(int coins);

        void setRoundExp(int exp);

        void setScore(int score);

        void setKillCount(int killCount);
    }

    /**
     * Called after each committed change made by the set and add methods; onExpChanged passes the
     * level already recomputed from the new total.
     */
    public interface ValueListener {
        void onCoinsChanged(int coins);

        void onCashChanged(int cash);

        void onExpChanged(int exp, int level);
    }

    public interface LevelListener {
        void onLevelUp(int level);
    }

    private static GameData instance;
    public static final int LEVELS_PER_MAP = 7;
    public static final int MAP_COUNT = 8;
    public static final String REVIEW_KEY = "REVIEW_GAME1";
    public static final String LIKE_KEY = "LIKE_GAME1";
    public static final int WEAPON_SLOT_COUNT = 5;
    public static final int ITEM_SLOT_COUNT = 5;

    public int getLevel() {
        return level;
    }


    public static final int GUN_TYPE_COUNT = 8;
    public static final int BOOST_TYPE_COUNT = 7;
    public static final float HALF_FACTOR = 0.5f;

    /**
     * Last frame delta, written on every update call and readable statically by other code.
     */
    public static float deltaTime;

    public boolean isAllTasksDone() {
        return task1Done && task2Done && task3Done;
    }

    public void setWeatherEnabled(boolean weatherEnabled) {
        this.weatherEnabled = weatherEnabled;
        store.setBoolean(WEATHER_ENABLE_KEY, weatherEnabled, true);
    }

    public boolean isWeatherEnabled() {
        return weatherEnabled;
    }

    private int level;
    private int playMode;
    // Coins, cash and experience are kept hex-encoded in memory
    private String coinText;
    private String cashText;
    private int missionCash;
    private int missionExp;
    private String expText;
    private int roundCoins;
    private int roundExp;
    private int expToNextLevel;
    /**
     * Multiplier for the score of the next kill; onZombieKilled raises it after each kill, and
     * update or resetRound puts it back to 1.
     */
    private int comboCount = 1;
    /**
     * Seconds left before the combo lapses; each kill sets it to 2 and update counts it down.
     */
    private float comboTimer = 0.0F;
    private int multiplier = 1;
    /**
     * Factor applied by collectCoins; setCoinBonus(0.5f) makes it 1.5 and resetRound puts it back
     * to 1.
     */
    private float coinFactor = 1.0F;
    private HudListener hudListener;
    private boolean promoDisabled = false;

    private Preferences store;
    private ObfuscatedInt score = new ObfuscatedInt();
    private boolean timeBonusPending;

    private Array<ValueListener> valueListeners = new Array<ValueListener>();

    public void addValueListener(ValueListener listener) {
        // With identity false, libGDX compares using equals, so a listener equal to one already
        // registered is not added a second time.
        if (!valueListeners.contains(listener, false))
            valueListeners.add(listener);
    }

    private WeaponBag weaponBag;
    private ItemBag itemBag;


    public static final int CHARACTER_COUNT = 9;
    private boolean reviewed;
    private boolean liked;

    /**
     * Loaded from KEY_COUNT_STEP_TUTORIAL in the constructor and never written back by this class.
     */
    public int keyCount;

    private boolean weatherEnabled;

    private boolean tutorialOver;

    public void setHudListener(HudListener hudListener) {
        this.hudListener = hudListener;
    }

    public int getMissionCoins() {
        return missionCoins;
    }

    private int missionCoins;

    public void reviewClicked() {
        reviewed = true;
        store.setBoolean(REVIEW_KEY, reviewed, false);
    }

    public void likeClicked() {
        liked = true;
        store.setBoolean(LIKE_KEY, liked, true);
        addCoins(500);
    }

    /**
     * Each call builds a fresh object, rereading the store and replacing the shared instance.
     */
    public static GameData createInstance() {
        instance = new GameData();
        return instance;
    }

    public void setTask1Done(boolean done) {
        this.task1Done = done;
    }

    public boolean isTask1Done() {
        return task1Done;
    }

    public boolean isTask2Done() {
        return task2Done;
    }

    public boolean isTask3Done() {
        return task3Done;
    }

    public void setTask2Done(boolean done) {
        this.task2Done = done;
    }

    public void setTask3Done(boolean done) {
        this.task3Done = done;
    }
    //endregion

    //region   Const value in game
    private int killCount;
    public static final int REWARD_COINS_LARGE = 2000;
    public static final int LIKE_REWARD_COINS = 500;
    public static final int REWARD_MULTIPLIER = 2;
    public static final int REWARD_DAYS = 5;
    private boolean task1Done = false;
    private boolean task2Done = false;
    private boolean task3Done = false;


    //endregion

    public static final int OPTION_1 = 1;
    public static final int OPTION_2 = 2;
    public static final int OPTION_3 = 3;
    public static final int OPTION_4 = 4;

    public static final int OPTION_5 = 5;

    public static final int OPTION_6 = 6;

    /**
     * Returns null until createInstance has run, so createInstance must come first.
     */
    public static GameData getInstance() {
        return instance;
    }

    public static boolean firstBuyDone;


    /**
     * The store must exist before the bags and the characters get it, and all of them must hold it
     * before loadData reads through them.
     */
    public GameData() {
        store = new Preferences(RGame.getContext(), "GAME_DATA");

        weaponBag = new WeaponBag(store);
        itemBag = new ItemBag(store);

        for (PlayerCharacter pc : PlayerCharacter.ALL_CHARACTERS) {
            pc.setStorage(store);
        }

        killCount = 0;

        loadData();

        reviewed = store.getBoolean(REVIEW_KEY, false);
        liked = store.getBoolean(LIKE_KEY, false);
        // Read into the static field, so a later instance overwrites the value earlier ones saw.
        firstBuyDone = store.getBoolean("FIST_BUY_ITEM", false);
        keyCount = store.getInt("KEY_COUNT_STEP_TUTORIAL", 0);

        weatherEnabled = store.getBoolean(WEATHER_ENABLE_KEY, true);

        useSystemTime = true;

        awardStep = 0;

        tutorialOver = store.getBoolean(TUTORIAL_OVER_KEY, false);
    }


    private long currentMillis;
    private boolean useSystemTime = true;
    private long millisOffset;
    private int awardStep;

    private LevelListener levelListener;


    public long getCurrentMillis() {
        return currentMillis;
    }

    public long getMillisOffset() {
        return millisOffset;
    }

    public boolean isUsingSystemTime() {
        return useSystemTime;
    }

    /**
     * Remembers how far the given time is from the device clock. For example, 1000 given while the
     * clock reads 400 gives an offset of 600, and the clock reading 500 later yields 1100 from
     * getNowMillis.
     */
    public void setCurrentMillis(long pCurrentMiliSeconds) {
        DebugLog.info("GameData::setCurrentMiliSeconds() - pCurrentMiliSeconds = ", pCurrentMiliSeconds);
        currentMillis = pCurrentMiliSeconds;
        millisOffset = currentMillis - System.currentTimeMillis();
        useSystemTime = false;
    }

    public void setUsingSystemTime(boolean pUseSystemTime) {
        useSystemTime = pUseSystemTime;
    }

    /**
     * Returns 0 while the system-time flag is set; otherwise it returns the device clock shifted
     * by the offset from setCurrentMillis.
     */
    public long getNowMillis() {
        return useSystemTime ? 0 : System.currentTimeMillis() + millisOffset;
    }

    public Preferences getStore() {
        return store;
    }

    public WeaponBag getWeaponBag() {
        return weaponBag;
    }

    public int getProgress() {
        return killCount;
    }

    /**
     * Clears every per-round counter and pushes the starting values to the HUD; the play mode
     * comes from the current stage once the tutorial is over, or from the tutorial stage before
     * that.
     */
    public void resetRound() {
        killCount = 0;
        weaponBag.reset();
        if (getInstance().isTutorialOver()) {
            playMode = StageManager.getInstance().getCurrentStage().getMode();
        } else {
            playMode = StageManager.getInstance().getTutorialStage().getMode();
        }
        roundCoins = 0;
        if (hudListener != null) {
            hudListener.setRoundCoins(roundCoins);
        }
        roundExp = 0;
        score.set(0);
        missionCash = 0;
        missionCoins = 0;
        comboCount = 1;
        comboTimer = 0.0F;
        coinFactor = 1.0F;
        multiplier = 1;
        // LEVEL_EXP[level - 1] is the total needed to reach the next level, since calculateLevel
        // gives level L from threshold index L - 2. Level 1 and below use index 0, so the
        // remainder is that threshold minus the experience held.
        if (level <= 1) {
            expToNextLevel = PlayerCharacter.LEVEL_EXP[0] - HexUtils.decode(expText);
        } else {
            expToNextLevel = PlayerCharacter.LEVEL_EXP[level - 1] - HexUtils.decode(expText);
        }
        if (hudListener != null) {
            hudListener.setCoins(HexUtils.decode(coinText));
            hudListener.setRoundExp(roundExp);
            hudListener.setScore(score.get());
            hudListener.setCombo(1, false);
        }
    }

    public void setMultiplier(int multiplier) {
        this.multiplier = multiplier;
    }

    public ItemBag getItemBag() {
        return itemBag;
    }

    public int getCash() {
        return HexUtils.decode(cashText);
    }

    public int getCoins() {
        return HexUtils.decode(coinText);
    }

    public void setLevelListener(LevelListener levelListener) {
        this.levelListener = levelListener;
    }

    public int getMultiplier() {
        return multiplier;
    }

    public int getRoundCoins() {
        return roundCoins;
    }

    public boolean isTutorialOver() {
        return tutorialOver;
    }

    /**
     * Runs its body only once: it adds 2 to boost 1, sets item 1 to 0 and commits the flag, so
     * later calls change nothing.
     */
    public void completeTutorial() {
        if (!tutorialOver) {
            tutorialOver = true;
            getBoost(1).addAmount(2, true);
            getItemBag().setAmount(1, 0);
            store.setBoolean(TUTORIAL_OVER_KEY, true, true);
        }
    }

    public void setAwardStep(int awardStep) {
        this.awardStep = awardStep;
    }

    public int getAwardStep() {
        return awardStep;
    }

    public int getMissionCash() {
        return missionCash;
    }

    public int getMissionExp() {
        return missionExp;
    }

    public void setTimeBonusPending(boolean timeBonusPending) {
        this.timeBonusPending = timeBonusPending;
    }

    public boolean isTimeBonusPending() {
        return timeBonusPending;
    }

    /**
     * Grants the mission rewards and returns whether the player reached a new level.
     */
    public boolean missionSuccess(MissionData pMissionData, boolean pFinishTask1, boolean pFinishTask2) {
        // The old level is kept so a level change caused by addExp below can be detected and
        // returned.
        int oldLevel = level;
        pMissionData.setScore(score.get(), true);
        missionExp = 0;
        // The coins are reset to the base reward, while the cash accumulates onto whatever
        // missionCash already held. Task bonuses are then added: flag 1 adds the task-2 coin
        // reward and flag 2 adds the task-3 coin reward.
        missionCoins = pMissionData.getCoinReward();
        DebugLog.info("GameData::missionSuccess() - pMissionData.getCoinReward() = ", pMissionData.getCoinReward());
        missionCash += pMissionData.getCashReward();
        missionExp = pMissionData.getExpReward();
        if (pFinishTask1) {
            missionCoins += pMissionData.getCoinRewardForTask2();
            DebugLog.info("GameData::missionSuccess() - pFinishTask1 -> pMissionData.getCoinRewardForTask2() = ",
                    pMissionData.getCoinRewardForTask2());
        }
        if (pFinishTask2) {
            missionCoins += pMissionData.getCoinRewardForTask3();
            DebugLog.info("GameData::missionSuccess() - pFinishTask2 -> pMissionData.getCoinRewardForTask3() = ",
                    pMissionData.getCoinRewardForTask3());
        }
        pMissionData.setState(1);
        DebugLog.info("GameData::missionSuccess() - mCountKillZombie = ", killCount);
        // Kill bonus per zombie grows with the stage's position among all stages. For example,
        // index 2 on map 1 with 56 stages gives (2 + 1 + 7) * 4 / 56 + 2 ≈ 2.714, so 10 kills add
        // 27 coins after truncation.
        float factor = (pMissionData.getIndex() + 1 + pMissionData.getMapIndex() * 7) * 4.0F
                / StageManager.getInstance().getStageCount() + 2.0F;
        missionCoins += (int) (killCount * factor);
        DebugLog.info("GameData::missionSuccess() - (mCountKillZombie * factor) = ", factor * killCount);
        // Experience is added first so the level change is known. grantLevelUpReward then changes
        // coins and cash in memory only, and the committed addCash and addCoins calls that follow
        // also store those rewards. The reward is granted once for the final level.
        addExp(missionExp);
        if (level != oldLevel) {
            grantLevelUpReward();
        }
        addCash(missionCash);
        addCoins(missionCoins);
        // Round coins and exp were already folded into the totals during play. Adding them here
        // only makes the returned mission figures show the whole round.
        missionCoins += roundCoins;
        missionExp += roundExp;
        itemBag.save();
        return level != oldLevel;
    }

    public void missionFailed(MissionData pMissionData) {
        // Rewrites the current in-memory coins, cash and experience through the setters, which
        // commit and notify listeners. The mission figures are then set to the round's earnings
        // only.
        refreshCurrencies();
        store.flush();
        missionCoins = roundCoins;
        missionCash = 0;
        missionExp = roundExp;
        itemBag.save();
    }

    public Boost getBoost(int index) {
        return itemBag.getBoost(index);
    }

    public void onZombieKilled(Zombie zombie) {
        // Experience is scaled by the reward multiplier and goes straight into the saved total, so
        // saveWithRoundExp needs no extra step.
        int exp = zombie.getExp() * multiplier;
        roundExp += exp;
        int totalExp = HexUtils.decode(expText) + exp;
        expText = HexUtils.encode(totalExp);
        // Level tracking stops at level 25; above that, experience still accumulates but no
        // level-up is checked.
        if (level < 25) {
            expToNextLevel -= exp;
            if (expToNextLevel <= 0) {
                calculateLevel(totalExp);
                if (levelListener != null) {
                    levelListener.onLevelUp(level);
                }
                // Recomputed from the total rather than carried over, so any overshoot from one
                // kill crossing a threshold is handled.
                expToNextLevel = PlayerCharacter.LEVEL_EXP[level - 1] - totalExp;
                grantLevelUpReward();
                EffectManager.getInstance().showLevelUp();
            }
        }
        // Score uses the combo count before it is raised. For example, a zombie worth 10 at combo
        // 3 adds 30, and the combo becomes 4.
        comboTimer = 2.0F;
        score.add(zombie.getScore() * comboCount);
        comboCount++;
        hudListener.setCombo(comboCount, true);
        EffectManager.getInstance().showCombo(comboCount);
        killCount++;
        if (hudListener != null) {
            hudListener.setRoundExp(roundExp);
            hudListener.setScore(score.get());
            hudListener.setKillCount(killCount);
        }
        // In mode 2 the handler also counts kills by zombie type.
        if (playMode == 2) {
            MissionManager.getInstance().getHandler().addKill(zombie.getType(), 1);
        }
        MissionHandler handler = MissionManager.getInstance().getHandler();
        // Objective 1 gains one per kill, while objective 5 is set to the round's kill count.
        Objective killObjective = handler.getObjective(1);
        if (killObjective != null) {
            killObjective.addProgress(1);
        }
        Objective killCountObjective = handler.getObjective(5);
        if (killCountObjective != null) {
            killCountObjective.setProgress(killCount);
        }
    }

    public void setCoinBonus(float bonus) {
        coinFactor = 1.0F + bonus;
    }

    public void setCash(int cash) {
        cashText = HexUtils.encode(cash);
        saveCash(true);
        for (ValueListener listener : valueListeners) {
            listener.onCashChanged(cash);
        }
    }

    public void setCoins(int coins) {
        coinText = HexUtils.encode(coins);
        saveCoins(true);
        for (ValueListener listener : valueListeners) {
            listener.onCoinsChanged(coins);
        }
    }

    public void setExp(int exp) {
        expText = HexUtils.encode(exp);
        calculateLevel(exp);
        saveExp(exp, true);
        for (ValueListener listener : valueListeners) {
            listener.onExpChanged(exp, level);
        }
    }

    public void addCash(int amount) {
        int cash = HexUtils.decode(cashText) + amount;
        cashText = HexUtils.encode(cash);
        saveCash(true);
        for (ValueListener listener : valueListeners) {
            listener.onCashChanged(cash);
        }
    }

    public void addCoins(int amount) {
        int coins = HexUtils.decode(coinText) + amount;
        coinText = HexUtils.encode(coins);
        saveCoins(true);
        for (ValueListener listener : valueListeners) {
            listener.onCoinsChanged(coins);
        }
    }

    public void collectCoins(int amount) {
        // The bonus factor is applied and the result truncated. For example, 15 coins at factor
        // 1.5 adds 22.
        int coins = (int) (amount * coinFactor);
        roundCoins += coins;
        Objective coinObjective = MissionManager.getInstance().getHandler().getObjective(3);
        if (coinObjective != null) {
            coinObjective.addProgress(coins);
        }
        // The coin total changes in memory only; it is written by save, saveWithRoundExp or the
        // mission end methods.
        int total = coins + HexUtils.decode(coinText);
        coinText = HexUtils.encode(total);
        if (hudListener != null) {
            hudListener.setCoins(total);
            hudListener.setRoundCoins(roundCoins);
        }
    }

    public void addExp(int amount) {
        int exp = HexUtils.decode(expText) + amount;
        expText = HexUtils.encode(exp);
        calculateLevel(exp);
        saveExp(exp, true);
        for (ValueListener listener : valueListeners) {
            listener.onExpChanged(exp, level);
        }
    }

    public int getNewItemCount() {
        // Adds up the affordable items in each category whose matching task flag is not set:
        // weapons for task 1, items for task 2 and characters for task 3.
        return (task1Done ? 0 : weaponBag.getAffordableCount())
                + (task2Done ? 0 : itemBag.getAffordableCount())
                + (!task3Done ? getAffordableCharacterCount() : 0);
    }

    /**
     * Counts only locked characters, comparing each price with cash or coins depending on its
     * price type.
     */
    public int getAffordableCharacterCount() {
        int count = 0;
        int coins = HexUtils.decode(coinText);
        int cash = HexUtils.decode(cashText);
        for (PlayerCharacter pc : PlayerCharacter.ALL_CHARACTERS) {
            if (!pc.isUnlocked()) {
                if (pc.isCashPrice()) {
                    if (pc.getPrice() <= cash) {
                        count++;
                    }
                } else if (pc.getPrice() <= coins) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Passes the current values through the setters, so each one is committed, listeners are told
     * and the level is recomputed.
     */
    public void refreshCurrencies() {
        setCoins(HexUtils.decode(coinText));
        setCash(HexUtils.decode(cashText));
        setExp(HexUtils.decode(expText));
    }

    /**
     * Searches the thresholds from the top. The first index i whose threshold is at most exp gives
     * level i + 2, so exp between LEVEL_EXP[0] and LEVEL_EXP[1] gives level 2, exp below
     * LEVEL_EXP[0] keeps level 1, and results are capped at 25.
     */
    public int calculateLevel(int exp) {
        level = 1;
        for (int i = PlayerCharacter.LEVEL_EXP.length - 1; i >= 0; i--) {
            if (PlayerCharacter.LEVEL_EXP[i] <= exp) {
                i += 2;
                level = i;
                break;
            }
        }
        if (level > 25) {
            level = 25;
        }
        return level;
    }

    protected void saveCoins(boolean commit) {
        store.setString(COIN_KEY, coinText, commit);
    }

    protected void saveCash(boolean commit) {
        store.setString(CASH_KEY, cashText, commit);
    }

    protected void saveExp(int exp, boolean commit) {
        store.setString(EXP_KEY, HexUtils.encode(exp), commit);
    }

    /**
     * Every value is written without a commit, followed by one flush.
     */
    public void save() {
        itemBag.save();
        weaponBag.save();
        saveCash(false);
        saveCoins(false);
        saveExp(HexUtils.decode(expText), false);
        store.flush();
    }

    /**
     * Performs the same writes as save in a different order, also ending in a single flush.
     */
    public void saveWithRoundExp() {
        saveCash(false);
        saveCoins(false);
        // expText already includes roundExp, since onZombieKilled adds each kill's exp to it.
        saveExp(HexUtils.decode(expText), false);
        itemBag.save();
        weaponBag.save();
        store.flush();
    }

    public void loadData() {
        weaponBag.load();
        itemBag.load();
        for (PlayerCharacter pc : PlayerCharacter.ALL_CHARACTERS) {
            pc.load();
        }
        // Older saves hold plain ints, newer ones hex-encoded strings
        if (store.readBoolean("OLD_VERSON_NULL", true)) {
            setCoins(store.readInt(COIN_KEY, 0));
            setCash(store.readInt(CASH_KEY, 0));
            setExp(store.readInt(EXP_KEY, 0));
        } else {
            setCoins(HexUtils.decode(store.getString(COIN_KEY, HexUtils.encode(0))));
            setCash(HexUtils.decode(store.getString(CASH_KEY, HexUtils.encode(0))));
            setExp(HexUtils.decode(store.getString(EXP_KEY, HexUtils.encode(0))));
        }
        store.put("OLD_VERSON_NULL", Boolean.valueOf(false), true);
        selectedCharIndex = store.getInt(SELECTED_CHAR_KEY, 0);
    }

    protected void grantLevelUpReward() {
        // Adds the coin and cash rewards for the current level in memory and shows the coins on
        // the HUD; the store is not written here.
        int coins = PlayerCharacter.getLevelCoinReward(level) + HexUtils.decode(coinText);
        coinText = HexUtils.encode(coins);
        cashText = HexUtils.encode(HexUtils.decode(cashText) + PlayerCharacter.getLevelCashReward(level));
        if (hudListener != null) {
            hudListener.setCoins(coins);
        }
    }

    public void update(float delta) {
        deltaTime = delta;
        // When the timer runs out, the combo drops to 1 and the HUD is told.
        if (comboTimer > 0.0F) {
            comboTimer -= delta;
            if (comboTimer <= 0.0F) {
                comboCount = 1;
                hudListener.setCombo(1, true);
            }
        }
    }

    public boolean isReviewed() {
        return reviewed;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setPromoDisabled(boolean promoDisabled) {
        this.promoDisabled = promoDisabled;
    }

    /**
     * Returns 1 to ask for a review, 0 to ask for a like, or -1 for no prompt.
     */
    public int getPromoType() {
        // A review prompt needs 10 plays and no review yet. A like prompt needs a review, no like
        // yet and 20 plays.
        int promo = -1;
        if (!promoDisabled) {
            int playCount = RGame.getContext().getGameRef().getPlayCount();
            int type;
            boolean eligible;
            if (!reviewed) {
                if (playCount >= 10) {
                    type = 1;
                    eligible = true;
                } else {
                    type = -1;
                    eligible = false;
                }
            } else if (!liked && playCount >= 20) {
                type = 0;
                eligible = true;
            } else {
                type = -1;
                eligible = false;
            }
            // MathUtils.random(0, 10) returns one of 11 integers, so an eligible prompt is shown
            // in about 4 of 11 calls.
            if (eligible && MathUtils.random(0, 10) < 4 && type >= 0) {
                promo = type;
            }
        }
        return promo;
    }

    /**
     * Point on an ellipse with the given radii at the given angle (radians).
     */
    public static float[] ellipsePoint(float angle, float radiusX, float radiusY) {
        float[] point = new float[2];
        float sin = MathUtils.sin(angle);
        float cos = MathUtils.cos(angle);
        // Polar radius of an ellipse at the angle. At angle 0, sin is 0 and the radius reduces to
        // radiusX, giving the point (radiusX, 0).
        float radius = (float) (radiusX * radiusY
                / Math.sqrt(radiusX * radiusX * sin * sin + radiusY * radiusY * cos * cos));
        point[0] = cos * radius;
        point[1] = sin * radius;
        return point;
    }

}
