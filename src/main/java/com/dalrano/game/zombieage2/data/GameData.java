/*
 * Holds the player's coin, cash and exp totals and the per-mission counters that feed them, and
 * saves them through one PrefsStore, with coin, cash and exp kept in memory and on disk as hex
 * strings. createInstance builds the shared instance and loads saved data; resetSession clears the
 * counters before a mission; onKill and advanceDamageTimer run during play; completeMission or
 * failMission settle the result; saveAndPause and checkpoint flush everything to storage. The
 * level is derived from exp against Fighter.TOTAL_XP, and a level-up adds Fighter's level rewards
 * to coin and cash. Changes go out to HUD, item and wave listeners.
 */
package com.dalrano.game.zombieage2.data;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.framework.util.HexUtils;
import com.dalrano.game.framework.util.PrefsStore;
import com.dalrano.game.framework.util.XorInt;
import com.dalrano.game.zombieage2.data.boost.BoostItem;
import com.dalrano.game.zombieage2.m.Goal;
import com.dalrano.game.zombieage2.mission.MissionHandler;
import com.dalrano.game.zombieage2.mission.MissionManager;
import com.dalrano.game.zombieage2.utils.StatisticsManager;
import java.util.Iterator;

public class GameData {
    public static final int STATE_ACTIVE = 1;
    public static final String BOOST_GAME_KEY = "BOOST_GAME";
    public static final String CASH_GAME_KEY = "CASH_GAME";
    public static final String CHARS_GAME_KEY = "CHARS_GAME";
    public static final String COIN_GAME_KEY = "COIN_GAME";
    public static final float DEFAULT_DAMAGE_SCALE = 0.5f;
    public static final String EXP_GAME_KEY = "EXP_GAME";
    public static final String GUN_GAME_KEY = "GUN_GAME";
    public static final int MAX_ACTIVE_BOOSTS = 7;
    public static final int MAX_ACTIVE_ITEMS = 8;
    public static final int MAX_ITEM_SLOTS = 5;
    public static final int MAX_WEAPON_SLOTS = 5;
    public static final String CSSHAR_SELECTED_KEY = "CSSHAR_SELECTED_GAME";
    /**
     * Static copy of the last elapsed time given to advanceDamageTimer, shared by every instance.
     */
    public static float frameDelta = 0.0f;
    /**
     * Exp still needed to reach the next level threshold. resetSession sets it and onKill lowers
     * it; a level-up fires at zero or below.
     */
    private int waveProgress;
    /**
     * Factor applied to bonus coins in addBonusCoins. setDamageScale stores its argument plus one,
     * and resetSession restores 1.
     */
    private float damageScale;
    private ItemBag inventory;
    private Array<ItemListener> listeners;
    /**
     * Scales the exp each kill gives in onKill.
     */
    private int multiplier;
    private WeaponBag weaponBag;
    /**
     * Coin, cash and exp are held as hex strings; each read goes through HexUtils.fromHex and each
     * write through HexUtils.toHex.
     */
    private String coinAmount;
    private String cashAmount;
    private String expAmount;
    private int selectedChar;
    /**
     * Level derived from exp by computeWave, kept between 1 and 25.
     */
    private int weaponLevel;
    /**
     * Combo multiplier on kill score. It goes up by one per kill and falls back to 1 when
     * damageTimer runs out.
     */
    private int killMultiplier;
    private int killCount;
    /**
     * Coins picked up this session. addBonusCoins has already added them to coinAmount, so they
     * are only reported, never added again.
     */
    private int bonusCoins;
    /**
     * Exp earned from kills this session, already included in expAmount.
     */
    private int sessionCoins;
    /**
     * Cash reward built up by completeMission, cleared by resetSession and failMission.
     */
    private int comboCount;
    /**
     * Coin total shown for the last mission result. getComboCount returns it.
     */
    private int comboBonus;
    /**
     * Exp total shown for the last mission result.
     */
    private int bonusTwo;
    /**
     * Kill score for the session, the sum of each zombie's carry times the combo multiplier at the
     * time of the kill.
     */
    private XorInt killStats;
    /**
     * Mission type captured in resetSession. When it is 2, onKill reports each zombie id to the
     * current mission.
     */
    private int showFireControl;
    /**
     * Seconds left in the combo window. Each kill sets it to 2.
     */
    private float damageTimer;
    private long currentMillis;
    /**
     * Server time minus local time, worked out in setCurrentMillis.
     */
    private long serverOffset;
    private boolean timeSynced;
    private boolean flagA;
    private boolean flagB;
    private boolean flagC;
    private boolean flagD;
    private PrefsStore gameDataStore;
    /**
     * Tutorial step kept in memory only, unlike the public tutorialStep below, which is read from
     * storage.
     */
    private int tutorialStepValue;
    private boolean tutorialOver;
    private boolean reviewed;
    private boolean liked;
    private boolean promptShown;
    private boolean weatherEnabled;
    private HudListener hudListener;
    private WaveListener waveListener;
    /**
     * Tutorial step count read from storage under KEY_COUNT_STEP_TUTORIAL when the object is
     * built.
     */
    public int tutorialStep;
    public static final String REVIEW_GAME_KEY = "REVIEW_GAME1";
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int BASE_REWARD_LIMIT = 2000;
    public static final int BONUS_REWARD_STEP = 500;
    public static final int MAX_HUD_SLOTS = 2;
    public static final int MAX_WAVE_BONUS = 9;
    public static final int MAX_PROMPT_LEVEL = 5;
    public static final int STATE_DONE = 2;
    public static final int STATE_NONE = -1;
    public static final int STATE_IDLE = 0;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_FIVE = 5;
    public static final int TYPE_SIX = 6;
    public static final int TYPE_ONE = 1;
    private static GameData instance;
    public static final String SHOW_CHANGE_GUN_KEY = "SHOW_CHANGE_GUN";
    public static final String LIKE_GAME_KEY = "LIKE_GAME1";
    public static final String SHOW_FIRE_CONTROL3_KEY = "SHOW_FIRE_CONTROL3";
    public static final String TUTORIAL_OVER_KEY = "TUTORIAL_OVER";
    public static final String WEATHER_ENABLE_KEY = "WEATHER_ENABLE";
    public static final String WEAPON_BAG_GAME_KEY = "WEAPON_BAG_GAME";
    public static final String HOW_TO_USE_AMMO_KEY = "HOW_TO_USE_AMMO";
    public static final String HOW_TO_USE_MED_KIT_KEY = "HOW_TO_USE_MED_KIT";
    public static final String SHOW_FIRE_CONTROL2_KEY = "SHOW_FIRE_CONTROL2";
    public static final String ITEM_BAG_GAME_KEY = "ITEM_BAG_GAME";
    /**
     * Static, so it is shared across instances. The constructor reloads it from storage.
     */
    public static boolean firstItemBought = false;
    public static final int MAX_STAGE_A = 7;
    public static final int MAX_STAGE_B = 8;

    public GameData() {
        this.killMultiplier = 1;
        this.multiplier = 1;
        this.damageScale = 1.0f;
        this.flagA = false;
        this.flagB = false;
        this.flagC = false;
        this.timeSynced = true;
        this.damageTimer = 0.0f;
        // The store is created first because the bags and every Fighter in ROSTER are given it,
        // and loadData reads from it.
        this.gameDataStore = new PrefsStore(RGame.getContext(), "GAME_DATA");
        this.killStats = new XorInt();
        this.listeners = new Array();
        this.weaponBag = new WeaponBag(this.gameDataStore);
        this.inventory = new ItemBag(this.gameDataStore);
        for (Fighter ROSTER : Fighter.ROSTER) {
            ROSTER.setStorage(this.gameDataStore);
        }
        this.killCount = 0;
        // loadData must come after both bags exist, since it loads their slots. Listeners are
        // still empty here, so the setters it calls notify no one.
        loadData();
        this.reviewed = this.gameDataStore.getBoolean(REVIEW_GAME_KEY, false);
        this.liked = this.gameDataStore.getBoolean(LIKE_GAME_KEY, false);
        firstItemBought = this.gameDataStore.getBoolean("FIST_BUY_ITEM", false);
        this.tutorialStep = this.gameDataStore.getInt("KEY_COUNT_STEP_TUTORIAL", 0);
        this.weatherEnabled = this.gameDataStore.getBoolean(WEATHER_ENABLE_KEY, true);
        this.timeSynced = true;
        this.tutorialStepValue = 0;
        this.tutorialOver = this.gameDataStore.getBoolean(TUTORIAL_OVER_KEY, false);
    }

    public void buyFirstItem() {
        // Only the first call writes and commits; later calls do nothing.
        if (!firstItemBought) {
            firstItemBought = true;
            this.gameDataStore.putBoolean("FIST_BUY_ITEM", true, true);
        }
    }

    public void addListener(ItemListener itemListener) {
        // Array.contains with identity false compares by equals, so an equal listener is not added
        // twice.
        if (!this.listeners.contains(itemListener, false)) {
            this.listeners.add(itemListener);
        }
    }

    public void setHudListener(HudListener hudListener) {
        this.hudListener = hudListener;
    }

    /**
     * Replaces any earlier instance. getInstance returns null until this has run.
     */
    public static GameData createInstance() {
        instance = new GameData();
        return instance;
    }

    public static GameData getInstance() {
        return instance;
    }

    public int getSelectedChar() {
        return this.selectedChar;
    }

    public void setSelectedChar(int i) {
        this.selectedChar = i;
        // Saved and committed at once, and read back by loadData.
        this.gameDataStore.putInt(CSSHAR_SELECTED_KEY, this.selectedChar, true);
    }

    public int getWeaponLevel() {
        return this.weaponLevel;
    }

    public boolean isAllFlagsSet() {
        return this.flagA && this.flagB && this.flagC;
    }

    public void setWeatherEnabled(boolean z) {
        this.weatherEnabled = z;
        this.gameDataStore.putBoolean(WEATHER_ENABLE_KEY, this.weatherEnabled, true);
    }

    public boolean isWeatherEnabled() {
        return this.weatherEnabled;
    }

    public boolean isFlagA() {
        return this.flagA;
    }

    public boolean isFlagB() {
        return this.flagB;
    }

    public boolean isFlagC() {
        return this.flagC;
    }

    public void setFlagA(boolean z) {
        this.flagA = z;
    }

    public void setFlagB(boolean z) {
        this.flagB = z;
    }

    public void setFlagC(boolean flagC2) {
        this.flagC = flagC2;
    }

    public long getCurrentMillis() {
        return this.currentMillis;
    }

    public long getServerOffset() {
        return this.serverOffset;
    }

    public boolean isTimeSynced() {
        return this.timeSynced;
    }

    public void setCurrentMillis(long j) {
        DebugLog.info("GameData::setCurrentMiliSeconds() - pCurrentMiliSeconds = ", j);
        this.currentMillis = j;
        // Example: a server time of 1,000,500 against a local clock of 1,000,000 gives an offset
        // of 500, so currentTimeMillis returns local time plus 500.
        this.serverOffset = this.currentMillis - System.currentTimeMillis();
        this.timeSynced = false;
    }

    public void setTimeSynced(boolean z) {
        this.timeSynced = z;
    }

    /**
     * Returns 0 while timeSynced is true, which is the starting state and the state after
     * setTimeSynced(true). Once setCurrentMillis has cleared the flag, it returns the local clock
     * shifted by the server offset.
     */
    public long currentTimeMillis() {
        if (this.timeSynced) {
            return 0;
        }
        return System.currentTimeMillis() + this.serverOffset;
    }

    public PrefsStore getGameDataStore() {
        return this.gameDataStore;
    }

    /**
     * Returns the weapon bag.
     */
    public WeaponBag getStats() {
        return this.weaponBag;
    }

    public int getKillCount() {
        return this.killCount;
    }

    public void resetSession() {
        this.killCount = 0;
        this.weaponBag.resetTempWeapon();
        // Reads the tutorial state through the shared instance. Before the tutorial is over, the
        // final mission's type is used instead of the current one.
        if (getInstance().isTutorialOver()) {
            this.showFireControl = WorldProgress.get().getCurrentMission().getType();
        } else {
            this.showFireControl = WorldProgress.get().getFinalMission().getType();
        }
        this.bonusCoins = 0;
        if (this.hudListener != null) {
            // The HUD's cash slot shows this session's bonus coins, not the cash total.
            this.hudListener.onCashChanged(this.bonusCoins);
        }
        this.sessionCoins = 0;
        this.killStats.setValue(0);
        this.comboCount = 0;
        this.comboBonus = 0;
        this.killMultiplier = 1;
        this.damageScale = 1.0f;
        this.damageTimer = 0.0f;
        this.multiplier = 1;
        // The next threshold for level L is TOTAL_XP[L-1]. Example: at level 1 with TOTAL_XP[0] of
        // 100 and 40 exp, 60 exp is left to go.
        if (this.weaponLevel <= 1) {
            this.waveProgress = Fighter.TOTAL_XP[0] - HexUtils.fromHex(this.expAmount);
        } else {
            this.waveProgress = Fighter.TOTAL_XP[this.weaponLevel - 1] - HexUtils.fromHex(this.expAmount);
        }
        // Pushes the cleared counters to the HUD, with the combo multiplier shown as 1 and not
        // tied to a kill.
        if (this.hudListener != null) {
            this.hudListener.onCoinChanged(HexUtils.fromHex(this.coinAmount));
            this.hudListener.onExpChanged(this.sessionCoins);
            this.hudListener.onBonusChanged(this.killStats.getValue());
            this.hudListener.onProgressChanged(1, false);
        }
    }

    public void setMultiplier(int i) {
        this.multiplier = i;
    }

    public ItemBag getInventory() {
        return this.inventory;
    }

    public int getCashAmount() {
        return HexUtils.fromHex(this.cashAmount);
    }

    public int getCoinAmount() {
        return HexUtils.fromHex(this.coinAmount);
    }

    public void setWaveListener(WaveListener waveListener2) {
        this.waveListener = waveListener2;
    }

    public int getMultiplier() {
        return this.multiplier;
    }

    public int getBonusCoins() {
        return this.bonusCoins;
    }

    public boolean isTutorialOver() {
        return this.tutorialOver;
    }

    public void completeTutorial() {
        if (!this.tutorialOver) {
            this.tutorialOver = true;
            // Runs once: it adds two to item 1's count, calls equipItem(1, 0) and commits the
            // flag.
            getLevelItem(1).addCount(2, true);
            getInventory().equipItem(1, 0);
            this.gameDataStore.putBoolean(TUTORIAL_OVER_KEY, true, true);
        }
    }

    public void setTutorialStep(int i) {
        this.tutorialStepValue = i;
    }

    public int getTutorialStep() {
        return this.tutorialStepValue;
    }

    /**
     * Returns comboBonus, the coin total of the last mission result.
     */
    public int getComboCount() {
        return this.comboBonus;
    }

    /**
     * Returns comboCount, the cash total of mission results.
     */
    public int getBonusOne() {
        return this.comboCount;
    }

    public int getBonusTwo() {
        return this.bonusTwo;
    }

    public boolean isFlagD() {
        return this.flagD;
    }

    public void setFlagD(boolean z) {
        this.flagD = z;
    }

    /**
     * Builds the mission's coin, cash and exp rewards, saves them, and returns whether the level
     * changed. The steps run in this order: submit the kill score, take the coin target as the
     * base, add cash from getDiscount, take exp from getPayout, add any task bonuses, then add a
     * per-kill coin bonus.
     */
    public boolean completeMission(Mission2 mission, boolean finishTask1, boolean finishTask2) {
        int previousLevel = this.weaponLevel;
        mission.submitScore(this.killStats.getValue(), true);
        this.bonusTwo = 0;
        this.comboBonus = mission.getTargetValue();
        DebugLog.info("GameData::missionSuccess() - pMissionData.getCoinReward() = ", mission.getTargetValue());
        this.comboCount += mission.getDiscount();
        this.bonusTwo = mission.getPayout();
        if (finishTask1) {
            this.comboBonus += mission.getHalfScoreTarget();
            DebugLog.info("GameData::missionSuccess() - pFinishTask1 -> pMissionData.getCoinRewardForTask2() = ", mission.getHalfScoreTarget());
        }

        if (finishTask2) {
            this.comboBonus += mission.getHalfScoreBonus();
            DebugLog.info("GameData::missionSuccess() - pFinishTask2 -> pMissionData.getCoinRewardForTask3() = ", mission.getHalfScoreBonus());
        }

        mission.recordWin(1);
        DebugLog.info("GameData::missionSuccess() - mCountKillZombie = ", this.killCount);
        int level = mission.getLevel();
        int world = mission.getWorld();
        // Example: level 2, world 1 and 40 total missions give (2+1+7)*4/40+2 = 3.0, so 10 kills
        // add 30 coins once the int cast has truncated the result.
        float factor = (float)(level + 1 + world * 7) * 4.0F / (float)WorldProgress.get().getTotalMissions() + 2.0F;
        this.comboBonus += (int)(this.killCount * factor);
        DebugLog.info("GameData::missionSuccess() - (mCountKillZombie * factor) = ", factor * this.killCount);
        // Only the mission payout is added here; kill exp went into expAmount during play. addExp
        // recomputes weaponLevel, which is then compared with previousLevel.
        this.addExp(this.bonusTwo);
        if (this.weaponLevel != previousLevel) {
            // The level reward goes into coinAmount and cashAmount before addCash and addCoin run,
            // so their saves include it.
            this.advanceWave();

        }

        this.addCash(this.comboCount);
        this.addCoin(this.comboBonus);
        // Bonus coins and kill exp are added to the shown totals only after saving, because both
        // are already in the stored amounts.
        this.comboBonus += this.bonusCoins;
        this.bonusTwo += this.sessionCoins;
        this.inventory.refreshAll();
        boolean levelUp;
        if (this.weaponLevel != previousLevel) {
            levelUp = true;
        } else {
            levelUp = false;
        }

        return levelUp;
    }

    /**
     * Saves the in-memory amounts, which already hold this session's kill exp and bonus coins,
     * then commits. The shown result is only bonus coins, zero cash and kill exp.
     */
    public void failMission(Mission2 mission) {
        reloadFromStorage();
        gameDataStore.forceCommit3();
        comboBonus = bonusCoins;
        comboCount = 0;
        bonusTwo = sessionCoins;
        inventory.refreshAll();
    }

    public BoostItem getLevelItem(int index) {
        return this.inventory.getItemById(index);
    }

    public void onKill(ZombieType zombie) {
        // Exp from a kill is added to memory only. It reaches storage through checkpoint,
        // saveAndPause, reloadFromStorage or a later addExp.
        int expReward = zombie.rollCooldown() * this.multiplier;
        this.sessionCoins += expReward;
        int total = HexUtils.fromHex(this.expAmount) + expReward;
        this.expAmount = HexUtils.toHex(total);
        // Level tracking stops at 25, the cap in computeWave. Example: 5 exp left and a reward of
        // 8 leave -3, which triggers the level-up.
        if (this.weaponLevel < 25) {
            this.waveProgress -= expReward;
            if (this.waveProgress <= 0) {
                computeWave(total);
                if (this.waveListener != null) {
                    this.waveListener.onWaveReached(this.weaponLevel);
                }
                // Resets the countdown to the gap between the new level's next threshold and total
                // exp.
                this.waveProgress = Fighter.TOTAL_XP[this.weaponLevel - 1] - total;
                advanceWave();
                StatisticsManager.getInstance().postStatsToBackup();
            }
        }
        // Each kill restarts the 2-second combo window that advanceDamageTimer counts down.
        this.damageTimer = 2.0f;
        // The score uses the multiplier before it goes up, so the first kill of a combo scores
        // carry times 1 and the second scores carry times 2.
        this.killStats.addValue(zombie.getCarry() * this.killMultiplier);
        this.killMultiplier++;
        this.hudListener.onProgressChanged(this.killMultiplier, true);
        StatisticsManager.getInstance().onPurchase(this.killMultiplier);
        this.killCount++;
        if (this.hudListener != null) {
            this.hudListener.onExpChanged(this.sessionCoins);
            this.hudListener.onBonusChanged(this.killStats.getValue());
            this.hudListener.onKillsChanged(this.killCount);
        }
        if (this.showFireControl == 2) {
            MissionManager.getInstance().getCurrent().onSlotChanged(zombie.getId(), 1);
        }
        MissionHandler current = MissionManager.getInstance().getCurrent();
        // A mission goal in slot 1 gains one per kill. A goal in slot 5 is given the running kill
        // count.
        Goal slot = current.findSlot(1);
        if (slot != null) {
            slot.addProgress(1);
        }
        Goal slot_cs = current.findSlot(5);
        if (slot_cs != null) {
            slot_cs.setProgressBelow(this.killCount);
        }
    }

    public void setDamageScale(float f) {
        // Example: 0.5 is stored as 1.5, so addBonusCoins gives 1.5 times the amount.
        this.damageScale = f + 1.0f;
    }

    public void setCashValue(int i) {
        // Replaces the total, commits it, and passes the new total, not a change, to every item
        // listener.
        this.cashAmount = HexUtils.toHex(i);
        saveCash(true);
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((ItemListener) it.next()).onItemChanged(i);
        }
    }

    public void setCoinValue(int i) {
        this.coinAmount = HexUtils.toHex(i);
        saveCoin(true);
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((ItemListener) it.next()).onItemAdded(i);
        }
    }

    public void setExpValue(int i) {
        this.expAmount = HexUtils.toHex(i);
        // The level is recomputed before exp is saved, so the listeners see the matching level.
        computeWave(i);
        saveExp(i, true);
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((ItemListener) it.next()).onItemLevelChanged(i, this.weaponLevel);
        }
    }

    public void addCash(int cashDelta) {
        // The new total is saved and committed, and listeners get the total, not cashDelta.
        int current = HexUtils.fromHex(this.cashAmount) + cashDelta;
        this.cashAmount = HexUtils.toHex(current);
        saveCash(true);
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((ItemListener) it.next()).onItemChanged(current);
        }
    }

    public void addCoin(int coinDelta) {
        int currentCoins = HexUtils.fromHex(this.coinAmount) + coinDelta;
        this.coinAmount = HexUtils.toHex(currentCoins);
        saveCoin(true);
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((ItemListener) it.next()).onItemAdded(currentCoins);
        }
    }

    public void addBonusCoins(int amount) {
        // The result is truncated: 7 coins at scale 1.5 give 10. The coins go into coinAmount
        // without being saved, and only the HUD is told, not the item listeners.
        int scaledAmount = (int) (amount * this.damageScale);
        this.bonusCoins += scaledAmount;
        Goal slot = MissionManager.getInstance().getCurrent().findSlot(3);
        if (slot != null) {
            slot.addProgress(scaledAmount);
        }
        int updatedCoins = scaledAmount + HexUtils.fromHex(this.coinAmount);
        this.coinAmount = HexUtils.toHex(updatedCoins);
        if (this.hudListener != null) {
            this.hudListener.onCoinChanged(updatedCoins);
            this.hudListener.onCashChanged(this.bonusCoins);
        }
    }

    /**
     * Saves and commits exp. The level is recomputed first, so listeners receive both the new
     * total and the level.
     */
    public void addExp(int expGain) {
        int currentExp = HexUtils.fromHex(this.expAmount) + expGain;
        this.expAmount = HexUtils.toHex(currentExp);
        computeWave(currentExp);
        saveExp(currentExp, true);
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((ItemListener) it.next()).onItemLevelChanged(currentExp, this.weaponLevel);
        }
    }

    /**
     * Each category counts only while its flag is false: weapons for flagA, items for flagB and
     * affordable fighters for flagC. With all three set, the result is 0.
     */
    public int getPendingCount() {
        int count = 0;
        if (!this.flagA) {
            count = 0 + this.weaponBag.countUnlockedWeapons();
        }
        if (!this.flagB) {
            count += this.inventory.countUsable();
        }
        if (!this.flagC) {
            return count + countUnlockable();
        }
        return count;
    }

    /**
     * Counts locked fighters the player can afford. Premium fighters are priced against cash and
     * the rest against coins.
     */
    public int countUnlockable() {
        int exp = HexUtils.fromHex(this.coinAmount);
        int cash = HexUtils.fromHex(this.cashAmount);
        int n = 0;
        for (Fighter f : Fighter.ROSTER) {
            if (!f.isUnlocked()) {
                if (f.isPremium()) {
                    if (f.getPrice() <= cash) {
                        n++;
                    }
                } else if (f.getPrice() <= exp) {
                    n++;
                }
            }
        }
        return n;
    }

    /**
     * Passes each in-memory amount back through its setter. This re-saves and commits it,
     * recomputes the level from exp and notifies item listeners.
     */
    public void reloadFromStorage() {
        setCoinValue(HexUtils.fromHex(this.coinAmount));
        setCashValue(HexUtils.fromHex(this.cashAmount));
        setExpValue(HexUtils.fromHex(this.expAmount));
    }

    // The level is two above the index of the highest threshold reached, capped at 25.
    public int computeWave(int pXp) {
        // Level 1 is the result when no threshold is reached. Example: if TOTAL_XP[3] is reached
        // but TOTAL_XP[4] is not, the downward scan stops at 3 and the level is 5. The result is
        // stored in weaponLevel as well as returned.
        this.weaponLevel = 1;
        for (int i = Fighter.TOTAL_XP.length - 1; i >= 0; i--) {
            if (Fighter.TOTAL_XP[i] <= pXp) {
                this.weaponLevel = i + 1 + 1;
                break;
            }
        }
        if (this.weaponLevel > 25) {
            this.weaponLevel = 25;
        }
        return this.weaponLevel;
    }

    protected void saveCoin(boolean pCommit) {
        // The hex string is written as is; pCommit decides whether it is committed now or left for
        // forceCommit3.
        this.gameDataStore.putSecureString(COIN_GAME_KEY, this.coinAmount, pCommit);
    }

    protected void saveCash(boolean pCommit) {
        this.gameDataStore.putSecureString(CASH_GAME_KEY, this.cashAmount, pCommit);
    }

    protected void saveExp(int pExp, boolean pCommit) {
        this.gameDataStore.putSecureString(EXP_GAME_KEY, HexUtils.toHex(pExp), pCommit);
    }

    /**
     * Writes everything uncommitted, then commits it all in one forceCommit3 call.
     */
    public void saveAndPause() {
        this.inventory.refreshAll();
        this.weaponBag.saveSlots();
        saveCash(false);
        saveCoin(false);
        saveExp(HexUtils.fromHex(this.expAmount), false);
        this.gameDataStore.forceCommit3();
    }

    public void checkpoint() {
        saveCash(false);
        saveCoin(false);
        // Saves exp, coin and cash as they stand, since this session's exp is already in exp.
        // Nothing is committed until forceCommit3.
        saveExp(HexUtils.fromHex(this.expAmount), false);
        this.inventory.refreshAll();
        this.weaponBag.saveSlots();
        this.gameDataStore.forceCommit3();
    }

    public void loadData() {
        // Bag slots and fighter unlock states are loaded before the money values.
        this.weaponBag.loadSlots();
        this.inventory.loadSlots();
        for (Fighter refreshState : Fighter.ROSTER) {
            refreshState.loadUnlock();
        }
        // Older saves kept plain ints; newer ones keep hex strings.
        if (this.gameDataStore.getSecureBoolean("OLD_VERSON_NULL", true)) {
            setCoinValue(this.gameDataStore.getSecureInt(COIN_GAME_KEY, 0));
            setCashValue(this.gameDataStore.getSecureInt(CASH_GAME_KEY, 0));
            setExpValue(this.gameDataStore.getSecureInt(EXP_GAME_KEY, 0));
        } else {
            setCoinValue(HexUtils.fromHex(this.gameDataStore.getSecureString(COIN_GAME_KEY, HexUtils.toHex(0))));
            setCashValue(HexUtils.fromHex(this.gameDataStore.getSecureString(CASH_GAME_KEY, HexUtils.toHex(0))));
            setExpValue(HexUtils.fromHex(this.gameDataStore.getSecureString(EXP_GAME_KEY, HexUtils.toHex(0))));
        }
        // Clearing the flag after the setters have re-saved the values as hex strings sends every
        // later load down the hex branch.
        this.gameDataStore.putSecureBoolean("OLD_VERSON_NULL", false, true);
        this.selectedChar = this.gameDataStore.getInt(CSSHAR_SELECTED_KEY, 0);
    }

    /**
     * Level-up reward: coins gain getLevelCost and cash gains getUpgradeCost for the new level.
     * Neither is saved here and only the HUD coin value is updated; the next save stores them.
     */
    protected void advanceWave() {
        int newCoins = Fighter.getLevelCost(this.weaponLevel) + HexUtils.fromHex(this.coinAmount);
        this.coinAmount = HexUtils.toHex(newCoins);
        this.cashAmount = HexUtils.toHex(HexUtils.fromHex(this.cashAmount) + Fighter.getUpgradeCost(this.weaponLevel));
        if (this.hudListener != null) {
            this.hudListener.onCoinChanged(newCoins);
        }
    }

    /**
     * Called with each frame's elapsed time. When the combo window crosses zero, the multiplier
     * drops to 1 and the HUD is told once. The timer then stays at zero or below until the next
     * kill.
     */
    public void advanceDamageTimer(float elapsedTime) {
        frameDelta = elapsedTime;
        if (this.damageTimer > 0.0f) {
            this.damageTimer -= elapsedTime;
            if (this.damageTimer <= 0.0f) {
                this.killMultiplier = 1;
                this.hudListener.onProgressChanged(1, true);
            }
        }
    }

    public boolean isReviewed() {
        return this.reviewed;
    }

    public boolean isLiked() {
        return this.liked;
    }

    public void markReviewed() {
        this.reviewed = true;
        this.gameDataStore.putBoolean(REVIEW_GAME_KEY, true, false);
    }

    public void markLiked() {
        this.liked = true;
        this.gameDataStore.putBoolean(LIKE_GAME_KEY, true, true);
        // Liking gives 500 coins through addCoin, which also saves and commits them.
        addCoin(BONUS_REWARD_STEP);
    }

    public void setPromptShown(boolean z) {
        this.promptShown = z;
    }

    /**
     * Returns 1 to ask for a review after 10 plays, or 0 to ask for a like after 20 plays once
     * reviewed; otherwise it returns -1. An eligible prompt is still returned only when
     * MathUtils.random(0, 10), inclusive at both ends, is below 4, a 4 in 11 chance. promptShown
     * blocks both.
     */
    public int pickPrompt() {
        int i = -1;
        if (!this.promptShown) {
            int playCount = RGame.getContext().getGameRef().getPlayTimes();
            boolean eligible = false;
            if (!this.reviewed) {
                if (playCount >= 10) {
                    eligible = true;
                    i = 1;
                }
            } else if (!this.liked && playCount >= 20) {
                eligible = true;
                i = 0;
            }
            if (eligible && MathUtils.random(0, 10) < 4 && i >= 0) {
                return i;
            }
        }
        return -1;
    }

    // Point at the given angle on the ellipse with semi-axes velocityUp and speed.
    public static float[] computeVelocity(float velocityRight, float velocityUp, float speed) {
        // Example: angle 0 gives sin 0 and cos 1, so magnitude is velocityUp and the result is
        // (velocityUp, 0) for a positive speed. Angle π/2 gives about (0, speed).
        float[] xyVelocity=new float[2];
        float right = MathUtils.sin(velocityRight);
        float up = MathUtils.cos(velocityRight);
        float magnitude = (float) (velocityUp * speed / Math.sqrt(velocityUp * velocityUp * right * right + speed * speed * up * up));
        xyVelocity[0] = magnitude * up;
        xyVelocity[1] = magnitude * right;
        return xyVelocity;
    }

    /**
     * Receives session values: onCashChanged gets bonus coins, onExpChanged gets kill exp,
     * onBonusChanged gets kill score and onProgressChanged gets the combo multiplier, with combo
     * set when a kill or a timeout caused it.
     */
    public interface HudListener {
        void onBonusChanged(int bonus);

        void onCashChanged(int cash);

        void onCoinChanged(int coins);

        void onExpChanged(int exp);

        void onKillsChanged(int kills);

        void onProgressChanged(int kills, boolean combo);
    }

    /**
     * Each method receives the new totals after a change, not the amount changed, whatever the
     * parameter names say.
     */
    public interface ItemListener {
        void onItemAdded(int coinDelta);

        void onItemChanged(int cashDelta);

        void onItemLevelChanged(int totalExp, int wave);
    }

    /**
     * Called only from onKill, with the new level, when a level threshold is crossed.
     */
    public interface WaveListener {
        void onWaveReached(int wave);
    }
}
