/*
 * Game-wide singleton that turns gameplay events into stat changes, achievement checks and quest
 * progress, then saves the results. init must run before getInstance returns a manager. Each event
 * method adjusts a stat and checks the achievements tied to it. It then offers the event to the
 * first quest of a matching class in the quest log. saveProgress pays out a finished daily hunt
 * and writes the stats back to GameDataSave; onPause calls it.
 */
package com.rennovio.gime.kanccllage2.utils;

import com.badlogic.gdx.utils.Array;
import com.rennovio.gime.kanccllage2.MainActivity;
import com.rennovio.gime.kanccllage2.cards.FriendCard;
import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.cards.PlayerCharacter;
import com.rennovio.gime.kanccllage2.cards.WorldProgress;
import com.rennovio.gime.kanccllage2.weapon.GunData;
import com.rennovio.gime.kanccllage2.pool.NotificationPool;
import com.rennovio.gime.kanccllage2.quest.BlowUpQuest;
import com.rennovio.gime.kanccllage2.quest.BoostQuest;
import com.rennovio.gime.kanccllage2.quest.BreakIceQuest;
import com.rennovio.gime.kanccllage2.quest.BurnQuest;
import com.rennovio.gime.kanccllage2.quest.CollectCoinsQuest;
import com.rennovio.gime.kanccllage2.quest.CompleteMissionsQuest;
import com.rennovio.gime.kanccllage2.quest.CountPair;
import com.rennovio.gime.kanccllage2.quest.KillQuest;
import com.rennovio.gime.kanccllage2.quest.KillTypeQuest;
import com.rennovio.gime.kanccllage2.quest.MeleeQuest;
import com.rennovio.gime.kanccllage2.quest.ObtainStarsQuest;
import com.rennovio.gime.kanccllage2.quest.ProgressPair;
import com.rennovio.gime.kanccllage2.quest.RequestBackupsQuest;
import com.rennovio.gime.kanccllage2.quest.SpinQuest;
import com.rennovio.gime.kanccllage2.quest.TimedKillQuest;
import com.rennovio.gime.kanccllage2.quest.UseItemQuest;
import com.renrira.game.fw.quest.BaseQuest;
import com.renrira.game.fw.support.DebugLog;

import org.andengine.util.call.Callback;

public class QuestManager {
    /**
     * Null until init is called; each init replaces any earlier instance.
     */
    private static QuestManager instance;
    private MainActivity activity;
    private TimedKillQuest dailyHunt;
    /**
     * Set when the daily hunt finishes during play and cleared when its reward is paid, so the
     * reward goes out once per completion.
     */
    private boolean questCompleted;
    private Array<BaseQuest<ProgressPair, CountPair>> pendingQuests;
    private com.rennovio.gime.kanccllage2.quest.QuestManager questLog;
    private PlayerStats playerStats;
    private AchievementManager achievements;

    private QuestManager(MainActivity activity) {
        this.activity = activity;
        // Fully qualified because it shares this class's simple name.
        this.questLog = new com.rennovio.gime.kanccllage2.quest.QuestManager(this.activity);
        this.dailyHunt = new TimedKillQuest();
        this.pendingQuests = new Array<>();
        // Stats are loaded before the AchievementManager is built, so the initial checkAll sees
        // saved values.
        playerStats = new PlayerStats();
        playerStats.reload();
        achievements = new AchievementManager(activity, playerStats);
        achievements.checkAll();
    }

    public static void init(MainActivity activity) {
        instance = new QuestManager(activity);
    }

    public static QuestManager getInstance() {
        return instance;
    }

    public TimedKillQuest getDailyHunt() {
        return dailyHunt;
    }

    public com.rennovio.gime.kanccllage2.quest.QuestManager getQuestLog() {
        return questLog;
    }

    /**
     * Matches the exact runtime class, so a subclass of type is not found. Returns the first
     * match, or null when the log is empty or holds none.
     */
    private <T extends BaseQuest<ProgressPair, CountPair>> T findQuest(Class<T> type) {
        if (!this.questLog.isEmpty()) {
            Array<BaseQuest<ProgressPair, CountPair>> quests = questLog.getQuestStore().getAll();
            for (int i = 0; i < quests.size; i++) {
                BaseQuest<ProgressPair, CountPair> quest = quests.get(i);
                if (quest.getClass() == type) {
                    return (T) quest;
                }
            }
        }
        return null;
    }

    public void postStatistics() {
        int level = GameData.getInstance().getLevel();
        // These stay 0 when no weapon has a level above zero or no character is unlocked.
        int bestWeapon = 0;
        int weaponLevel = 0;
        int extra = 0;


        int longestStreak = 0;
        Array<GunData> weapons = GameData.getInstance().getProgress().getWeapons();
        for (int i=0, n=weapons.size; i<n; ++i) {
            GunData weapon = weapons.get(i);
            if (weapon.getLevel() <= 0) {
                continue;
            }
            int streak = weapon.getScore();
            // Strictly greater, so on equal scores the earlier weapon in the list wins.
            if (streak > longestStreak) {
                longestStreak = streak;
                bestWeapon = weapon.getId();
                weaponLevel = weapon.getLevel();
            }
        }
        Array<PlayerCharacter> chars = new Array<>();
        for (int i=0, n = PlayerCharacter.ALL_CHARACTERS.length; i < n; ++i)
        {
            if (PlayerCharacter.ALL_CHARACTERS[i].isUnlocked())
                chars.add(PlayerCharacter.ALL_CHARACTERS[i]);
        }
        if (chars.size > 0)
        {
            // Sorted by PlayerCharacter's natural order; the last element supplies the id.
            chars.sort();
            extra = chars.get(chars.size-1).getId();
        }
        DebugLog.error("SttInfo::postInfoToBackupTable() POST", level, bestWeapon, extra, FriendCard.makeTimestamp(level, bestWeapon, weaponLevel, extra));
        // Level, weapon id, weapon level and character id are packed into one value by
        // FriendCard.makeTimestamp and submitted as the score.
        activity.submitScore("YOUR_LEADERBOARD_ID", FriendCard.makeTimestamp(level, bestWeapon, weaponLevel, extra));
    }

    public void saveProgress() {
        // isDone alone is not enough; the flag set in onKill must also be true. It is cleared
        // before paying so the next save does not pay again.
        if (getDailyHunt().isDone() && this.questCompleted) {
            this.questCompleted = false;
            rewardDailyQuest(dailyHunt);
        }
        getDailyHunt().saveProgress();
        getQuestLog().resetIndices();
        // Each stat goes back to the slot reload read it from.
        GameDataSave.getInstance().updateBestLevel(playerStats.getCash());
        GameDataSave.getInstance().updateCoinCount(playerStats.getCoins());
        GameDataSave.getInstance().addBonus(playerStats.takePendingBonus());
        GameDataSave.getInstance().updateSlot(playerStats.getAmmo(), 3);
        GameDataSave.getInstance().updateSlot(playerStats.getHealth(), 2);
        GameDataSave.getInstance().updateSlot(playerStats.getEnergy(), 4);
        GameDataSave.getInstance().updateMaxCombo(playerStats.getMaxCombo());
    }

    public void restartGame() {
        activity.getGameRef().notifyEvent(1);
        // Quests, the daily flag, the hunt and the stats are reset only when the quest log has
        // entries; otherwise only the game event is sent.
        if (!questLog.isEmpty()) {
            questLog.getQuestStore().clear();
            questCompleted = false;
            dailyHunt.reset();
            playerStats.reload();
        }
    }

    public void onPause() {
        this.saveProgress();
    }

    public void openMenu() {
        activity.getGameRef().notifyEvent(5);
    }

    public void onKill(int score) {
        // Each call adds one to cash, which saveProgress stores as the best level.
        playerStats.addCash(1);
        achievements.checkIds(AchievementManager.ZOMBIE_HUNTER_ID,
                AchievementManager.WANT_MY_BRAIN_ID);
        // advance returns true on the call that completes the hunt; the reward waits for
        // saveProgress.
        if (dailyHunt.advance(1, score)) {
            questCompleted = true;
            NotificationPool.get().enqueue("Daily Hunt completed: " + dailyHunt.getTitle(), false);
        }
        pendingQuests.clear();
        KillQuest killQuest = findQuest(KillQuest.class);
        // Both kill quest kinds are offered the same score, and each can complete on the same
        // call.
        if (killQuest != null && killQuest.check(score)) {
            logQuestCompleted(killQuest);
        }
        KillTypeQuest killTypeQuest = findQuest(KillTypeQuest.class);
        if (killTypeQuest != null && killTypeQuest.check(score)) {
            logQuestCompleted(killTypeQuest);
        }
    }

    public void onLevelStart() {
        pendingQuests.clear();
        RequestBackupsQuest backupsQuest = findQuest(RequestBackupsQuest.class);
        if (backupsQuest != null && backupsQuest.check(1)) {
            logQuestCompleted(backupsQuest);
        }
    }

    public void onCoinsCollected(int amount) {
        playerStats.addCoins(amount);
        pendingQuests.clear();
        CollectCoinsQuest coinsQuest = findQuest(CollectCoinsQuest.class);
        if (coinsQuest != null && coinsQuest.check(amount)) {
            logQuestCompleted(coinsQuest);
        }
    }

    public void onBonusUsed() {
        GameDataSave.getInstance().addBonusUses(1);
        pendingQuests.clear();
        CompleteMissionsQuest completeMissionsQuest = findQuest(CompleteMissionsQuest.class);
        if (completeMissionsQuest != null && completeMissionsQuest.check(1)) {
            logQuestCompleted(completeMissionsQuest);
        }
    }


    public void onLevelComplete(int level) {
        // The stat is raised before checkIds so the achievement sees the new value. The level then
        // goes to onKill, so a completed level also counts as a kill and adds cash.
        playerStats.addAmmo(1);
        achievements.checkIds(AchievementManager.PIECE_OF_ME_ID);
        onKill(level);
        BlowUpQuest blowUpQuest = findQuest(BlowUpQuest.class);
        if (blowUpQuest != null && blowUpQuest.check(1)) {
            logQuestCompleted(blowUpQuest);
        }
    }

    public void onStageClear(int level) {
        // Same order as onLevelComplete: health rises by one, HOT_AS_HELL is checked, then the
        // level is counted as a kill.
        playerStats.addHealth(1);
        achievements.checkIds(AchievementManager.HOT_AS_HELL_ID);
        onKill(level);
        BurnQuest burnQuest = findQuest(BurnQuest.class);
        if (burnQuest != null && burnQuest.check(1)) {
            logQuestCompleted(burnQuest);
        }
    }

    public void onBossKilled(int level) {
        // Energy rises before BEAT_EM_UP is checked, so the achievement can unlock on the call
        // that brings energy to 500.
        playerStats.addEnergy(1);
        achievements.checkIds(AchievementManager.BEAT_EM_UP_ID);
        onKill(level);
        MeleeQuest meleeQuest = findQuest(MeleeQuest.class);
        if (meleeQuest != null && meleeQuest.check(1)) {
            logQuestCompleted(meleeQuest);
        }
    }

    public void onScoreGained(int amount) {
        // The amount goes to onKill as its score, so this also adds one to cash and advances the
        // daily hunt.
        onKill(amount);
        BreakIceQuest breakIceQuest = findQuest(BreakIceQuest.class);
        if (breakIceQuest != null && breakIceQuest.check(1)) {
            logQuestCompleted(breakIceQuest);
        }
    }

    public void onItemCollected(int amount) {
        pendingQuests.clear();
        BoostQuest boostQuest = findQuest(BoostQuest.class);
        // The same amount is offered to both the boost and the use-item quests.
        if (boostQuest != null && boostQuest.check(amount)) {
            logQuestCompleted(boostQuest);
        }
        UseItemQuest useItemQuest = findQuest(UseItemQuest.class);
        if (useItemQuest != null && useItemQuest.check(amount)) {
            logQuestCompleted(useItemQuest);
        }
    }

    public void onWeaponUpgraded(int amount) {
        pendingQuests.clear();
        ObtainStarsQuest obtainStarsQuest = findQuest(ObtainStarsQuest.class);
        if (obtainStarsQuest != null && obtainStarsQuest.check(amount)) {
            logQuestCompleted(obtainStarsQuest);
        }
        // CANT_TOUCH_THIS and NEWBIE read WorldProgress, not the stats, so they are checked here
        // after upgrades rather than in the kill handlers.
        achievements.checkIds(AchievementManager.CANT_TOUCH_THIS_ID);
        achievements.checkIds(AchievementManager.NEWBIE_ID,
                AchievementManager.MIDCORE_ID,
                AchievementManager.HARD_CORE_ID);
    }

    public void onSecretFound() {
        pendingQuests.clear();
        SpinQuest spinQuest = findQuest(SpinQuest.class);
        if (spinQuest != null && spinQuest.check(1)) {
            logQuestCompleted(spinQuest);
        }
    }

    /**
     * Goes to the pending bonus, not to coins; saveProgress later passes it to
     * GameDataSave.addBonus.
     */
    public void addCoinsStat(int cash) {
        playerStats.addPendingBonus(cash);
    }

    public void onRoundEnd(int maxCombo) {
        // Only a higher combo replaces the stored maximum before ONE_SHOT is checked.
        playerStats.updateMaxCombo(maxCombo);
        achievements.checkIds(AchievementManager.ONE_SHOT_ID);
    }

    public void completeQuest(BaseQuest<ProgressPair, CountPair> quest) {
        // Logged only when the quest log accepts the completion.
        if (questLog.tryComplete(quest)) {
            logQuestCompleted(quest);
        }
    }

    public void tryRewardQuest(BaseQuest<ProgressPair, CountPair> quest,
                               Callback<Void> rewardCallback) {
        // Only priority 8 is handled: the star quest is checked against the current total stars.
        // rewardCallback runs only when that check passes; other priorities do nothing.
        switch (quest.getPriority()) {
            case 8: {
                ObtainStarsQuest obtainStarsQuest = findQuest(ObtainStarsQuest.class);
                if (obtainStarsQuest != null && obtainStarsQuest.check(WorldProgress.getInstance().totalStars())) {
                    logQuestCompleted(obtainStarsQuest);
                    rewardCallback.onCallback(null);
                }
            }
            break;
        }
    }

    /**
     * Logs and queues a notification, then always returns false; callers ignore the result.
     */
    private boolean logQuestCompleted(BaseQuest<ProgressPair, CountPair> quest) {
        DebugLog.error("StatisticsInfo::finishQuest completed a quest", quest.getName());
        NotificationPool.get().enqueue("Goal completed: " + quest.getName(), false);
        return false;
    }

    private void rewardDailyQuest(BaseQuest<ProgressPair, CountPair> reward) {
        int coinReward = reward.getReward().getCoins();
        // Only positive amounts are added, so a reward with zero coins or cash leaves that
        // GameData value unchanged.
        if (coinReward > 0) {
            GameData.getInstance().addCoin(coinReward);
        }
        int cashReward = reward.getReward().getCash();
        if (cashReward > 0) {
            GameData.getInstance().addCash(cashReward);
        }
        DebugLog.error("SttInfo::rewardFinishedDailyQuest() coin=", coinReward, "cash=", cashReward);

    }

}
