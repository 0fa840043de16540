/*
 * Central hub for in-game events: each on* method updates PlayerStats, rechecks the achievement
 * ids that event may affect, and advances matching quests from the QuestTracker, announcing
 * completions through NotificationPool. A separate daily TimeScheduleQuest is advanced on kills,
 * and its reward is paid on the next saveProgress. The single instance is built by init, which
 * must run before getInstance returns anything but null; its constructor loads player stats before
 * building the AchievementManager, so the first checkAll sees saved values.
 */
package com.dalrano.game.zombieage2.utils;

import com.badlogic.gdx.utils.Array;
import com.dalrano.game.fw.quest.BaseQuest;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.zombieage2.MainActivity;
import com.dalrano.game.zombieage2.data.Fighter;
import com.dalrano.game.zombieage2.data.FriendCard;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.WorldProgress;
import com.dalrano.game.zombieage2.upgrade.Weapon;
import com.dalrano.game.zombieage2.pool.NotificationPool;
import com.dalrano.game.zombieage2.quest.RequestBackupsQuest;
import com.dalrano.game.zombieage2.quest.BlowUpQuest;
import com.dalrano.game.zombieage2.quest.BoostQuest;
import com.dalrano.game.zombieage2.quest.BoostTypeQuest;
import com.dalrano.game.zombieage2.quest.BurnQuest;
import com.dalrano.game.zombieage2.quest.CollectCoinsQuest;
import com.dalrano.game.zombieage2.quest.CompleteMissionsQuest;
import com.dalrano.game.zombieage2.quest.IceBlockQuest;
import com.dalrano.game.zombieage2.quest.KillTypedZombiesQuest;
import com.dalrano.game.zombieage2.quest.KillZombiesQuest;
import com.dalrano.game.zombieage2.quest.MeleeQuest;
import com.dalrano.game.zombieage2.quest.ObtainStarsQuest;
import com.dalrano.game.zombieage2.quest.QuestProgress;
import com.dalrano.game.zombieage2.quest.QuestStats;
import com.dalrano.game.zombieage2.quest.QuestTracker;
import com.dalrano.game.zombieage2.quest.SpinQuest;
import com.dalrano.game.zombieage2.quest.TimeScheduleQuest;

import org.andengine.util.call.Callback;

public class StatisticsManager {
	private static StatisticsManager instance;

	private TimeScheduleQuest stats;
	private MainActivity activity;
	private QuestTracker quests;
	/**
	 * True from the moment the daily quest completes in onKill until saveProgress pays it;
	 * restartQuests clears it.
	 */
	private boolean rewardPending;
	private Array<BaseQuest<QuestProgress, QuestStats>> activeQuests;
	private AchievementManager achievements;
	private PlayerStats playerStats;

	private StatisticsManager(MainActivity activity) {
		this.activity = activity;
		this.quests = new QuestTracker(activity);
		this.stats = new TimeScheduleQuest();
		this.activeQuests = new Array();

		this.playerStats = new PlayerStats();
		this.playerStats.load();
		this.achievements = new AchievementManager(activity, this.playerStats);
		this.achievements.checkAll();
	}

	public static void init(MainActivity inst) {
		instance = new StatisticsManager(inst);
	}

	public static StatisticsManager getInstance() {
		return instance;
	}

	public TimeScheduleQuest getStats() {
		return this.stats;
	}

	public QuestTracker getQuests() {
		return this.quests;
	}

	/**
	 * Returns the first quest in the current set whose runtime class is exactly questClass, so
	 * subclasses do not match; returns null when the tracker is finished or no quest matches.
	 */
	private <T extends BaseQuest<QuestProgress, QuestStats>> T findQuest(
			Class<T> questClass) {
		T foundQuest = null;
		if (!this.quests.isFinished()) {
			Array<BaseQuest<QuestProgress, QuestStats>> clone = this.quests
					.getQuestSet().getQuests();
			for (int i = 0; i < clone.size; i++) {
				BaseQuest<QuestProgress, QuestStats> quest = (BaseQuest) clone
						.get(i);
				if (quest.getClass() == questClass) {
					foundQuest = (T) quest;
					break;
				}
			}
		}
		return foundQuest;
	}

	/**
	 * Packs the weapon level, the strongest owned weapon and the top unlocked fighter into one
	 * number through FriendCard.buildId, and submits it as a leaderboard score.
	 */
	public void postStatsToBackup() {
		int weaponLevel = GameData.getInstance().getWeaponLevel();

		int topWeaponId = 0;
		int topWeaponP = 0;
		int topWeaponLevel = 0;
		Array<Weapon> items = GameData.getInstance().getStats().getWeapons();
		for (int i = 0; i < items.size; i++) {
			Weapon wep = items.get(i);
			// Only weapons with a level above zero count; on equal damage the earlier weapon in
			// the list is kept, and with none owned the id and level stay 0.
			if (wep.getLevel() > 0) {
				int p = wep.getDamage();
				if (p > topWeaponP) {
					topWeaponP = p;
					topWeaponId = wep.getId();
					topWeaponLevel = wep.getLevel();
				}
			}
		}

		int topFighter = 0;
		Array<Fighter> available = new Array();
		for (int length = Fighter.ROSTER.length, i = 0; i < length; i++) {
			if (Fighter.ROSTER[i].isUnlocked())
				available.add(Fighter.ROSTER[i]);
		}
		if (available.size > 0) {
			// After sorting, the last element is the highest in Fighter's own ordering; with no
			// unlocked fighter the id stays 0.
			available.sort();
			topFighter = available.get(available.size - 1).getId();
		}
		long joinCode = FriendCard.buildId(weaponLevel, topWeaponId,
				topWeaponLevel, topFighter);

		DebugLog.error("SttInfo::postInfoToBackupTable() POST", new Object[] {
				Integer.valueOf(weaponLevel), Integer.valueOf(topWeaponId),
				Integer.valueOf(topFighter), joinCode });

		this.activity.submitScore("LEADERBOARD_ID_PLACEHOLDER", joinCode);
	}

	public void saveProgress() {
		if ((getStats().isDone()) && (this.rewardPending)) {
			// The flag is cleared before paying, so a later save cannot pay the same daily reward
			// twice.
			this.rewardPending = false;
			rewardQuest(this.stats);
		}
		getStats().saveState();

		getQuests().saveQuests();

		DataSave.getInstance().updateBestLevel(this.playerStats.getCoins());
		DataSave.getInstance().updateBestWave(this.playerStats.getCash());
		DataSave.getInstance().addLives(this.playerStats.takePending());
		// Each level goes back to the slot it was loaded from: damage 3, speed 2, health 4.
		DataSave.getInstance().storeSlotValue(
				this.playerStats.getDamageLevel(), 3);
		DataSave.getInstance().storeSlotValue(this.playerStats.getSpeedLevel(),
				2);
		DataSave.getInstance().storeSlotValue(
				this.playerStats.getHealthLevel(), 4);
		DataSave.getInstance().updateBestCombo(this.playerStats.getBestStreak());
	}

	/**
	 * Returns to screen 1 and, unless the quest tracker is finished, drops unsaved progress by
	 * reloading the daily quest and player stats from storage and clearing any pending daily
	 * reward.
	 */
	public void restartQuests() {
		this.activity.getGameRef().showScreen(1);
		if (!this.quests.isFinished()) {
			this.activeQuests.clear();
			this.rewardPending = false;
			this.stats.loadState();
			this.playerStats.load();
		}
	}

	public void saveOnExit() {
		saveProgress();
	}

	public void showInterstitial() {
		this.activity.getGameRef().showScreen(5);
	}

	/**
	 * Counts a kill and advances the daily quest through advanceIfMatch(1, id); a true result
	 * means it just completed, so the reward is flagged for the next save and announced.
	 */
	public void onKill(int id) {
		this.playerStats.addCoins(1);
		// The coin is added first, so any check that reads player stats sees this kill.
		this.achievements.checkAchievements(new int[] { 4, 6 });

		if (this.stats.advanceIfMatch(1, id)) {
			this.rewardPending = true;
			NotificationPool.getInstance().enqueue(
					new StringBuilder()
							.append("Daily Hunt completed: ")
							.append(this.stats.getName()).toString(), false);
		}

		this.activeQuests.clear();

		KillZombiesQuest killZombies = findQuest(KillZombiesQuest.class);
		// advance returns true when this call completes the quest, and only then is the completion
		// announced.
		if ((killZombies != null) && (killZombies.advance(id))) {
			logQuestCompleted(killZombies);
		}

		KillTypedZombiesQuest killTypedZombies = findQuest(KillTypedZombiesQuest.class);
		if ((killTypedZombies != null) && (killTypedZombies.advance(id))) {
			logQuestCompleted(killTypedZombies);
		}
	}

	public void onAction() {
		this.activeQuests.clear();
		RequestBackupsQuest action = findQuest(RequestBackupsQuest.class);
		if ((action != null) && (action.advance(1))) {
			logQuestCompleted(action);
		}
	}

	public void onScoreGained(int score) {
		// Score goes into cash in PlayerStats even when no coins quest is active.
		this.playerStats.addCash(score);

		this.activeQuests.clear();

		CollectCoinsQuest collectCoins = findQuest(CollectCoinsQuest.class);
		if ((collectCoins != null) && (collectCoins.advance(score))) {
			logQuestCompleted(collectCoins);
		}
	}

	public void onUpgrade() {
		// Upgrades are tallied directly in DataSave, not PlayerStats, and advance the missions
		// quest by one.
		DataSave.getInstance().addHeadshots(1);

		this.activeQuests.clear();
		CompleteMissionsQuest completeMissions = findQuest(CompleteMissionsQuest.class);
		if ((completeMissions != null) && (completeMissions.advance(1))) {
			logQuestCompleted(completeMissions);
		}
	}

	/**
	 * Survive, bomb and headshot events also count as a kill through onKill; the stat is raised
	 * before the achievement check so the check sees it, and the quest for this event is advanced
	 * last.
	 */
	public void onSurvive(int id) {
		this.playerStats.addDamageLevel(1);
		this.achievements.checkAchievements(new int[] { 1 });

		onKill(id);
		BlowUpQuest blowUp = findQuest(BlowUpQuest.class);
		if ((blowUp != null) && (blowUp.advance(1))) {
			logQuestCompleted(blowUp);
		}
	}

	public void onBomb(int id) {
		this.playerStats.addSpeedLevel(1);
		this.achievements.checkAchievements(new int[] { 5 });

		onKill(id);
		BurnQuest burn = findQuest(BurnQuest.class);
		if ((burn != null) && (burn.advance(1))) {
			logQuestCompleted(burn);
		}
	}

	public void onHeadshot(int id) {
		this.playerStats.addHealthLevel(1);
		this.achievements.checkAchievements(new int[] { 8 });

		onKill(id);
		MeleeQuest melee = findQuest(MeleeQuest.class);
		if ((melee != null) && (melee.advance(1))) {
			logQuestCompleted(melee);
		}
	}

	public void onCoinsCollected(int id) {
		// Unlike the three events above, this adds no player stat and checks no achievement before
		// counting the kill.
		onKill(id);
		IceBlockQuest iceBlock = findQuest(IceBlockQuest.class);
		if ((iceBlock != null) && (iceBlock.advance(1)))
			logQuestCompleted(iceBlock);
	}

	/**
	 * The same id goes to both boost quests, and both can complete on the same call.
	 */
	public void onBossKilled(int id) {
		this.activeQuests.clear();
		BoostQuest boost = findQuest(BoostQuest.class);
		if ((boost != null) && (boost.advance(id))) {
			logQuestCompleted(boost);
		}

		BoostTypeQuest boostType = findQuest(BoostTypeQuest.class);
		if ((boostType != null) && (boostType.advance(id))) {
			logQuestCompleted(boostType);
		}
	}

	public void onWaveCleared(int id) {
		this.activeQuests.clear();
		ObtainStarsQuest obtainStars = findQuest(ObtainStarsQuest.class);
		if ((obtainStars != null) && (obtainStars.advance(id))) {
			logQuestCompleted(obtainStars);
		}
		// Wave clears are the only event that rechecks ids 0, 3, 7 and 9.
		this.achievements.checkAchievements(new int[] { 9 });
		this.achievements.checkAchievements(new int[] { 0, 3, 7 });
	}

	public void onRevive() {
		this.activeQuests.clear();
		SpinQuest spin = findQuest(SpinQuest.class);
		if ((spin != null) && (spin.advance(1)))
			logQuestCompleted(spin);
	}

	/**
	 * Handles goal 8 only: the stars quest is advanced with WorldProgress's completed count, and
	 * the callback fires with null only when that advance completes it; other goals do nothing.
	 */
	public void checkQuestReward(BaseQuest<QuestProgress, QuestStats> quest, Callback<Void> callback) {
		switch (quest.getGoal()) {
		case 8:
			ObtainStarsQuest obtainStars = findQuest(ObtainStarsQuest.class);
			if ((obtainStars != null)
					&& (obtainStars.advance(WorldProgress.get()
							.getCompletedCount()))) {
				logQuestCompleted(obtainStars);
				callback.onCallback(null);
			}
			break;
		}
	}

	/**
	 * The amount waits in PlayerStats as pending until the next saveProgress adds it to the stored
	 * lives.
	 */
	public void addCollectible(int level) {
		this.playerStats.addPending(level);
	}

	/**
	 * data raises the best streak only when it is larger; id 2 is then rechecked.
	 */
	public void onPurchase(int data) {
		this.playerStats.updateBestStreak(data);
		this.achievements.checkAchievements(new int[] { 2 });
	}

	public void tryCompleteQuest(BaseQuest<QuestProgress, QuestStats> quest) {
		if (this.quests.markComplete(quest))
			logQuestCompleted(quest);
	}

	/**
	 * Logs the quest name and queues a "Goal completed" notification; it does not change quest
	 * state.
	 */
	private boolean logQuestCompleted(BaseQuest<QuestProgress, QuestStats> quest) {
		DebugLog.error("StatisticsInfo::finishQuest completed a quest",
				new Object[] { quest.getName() });
		NotificationPool.getInstance().enqueue(
				new StringBuilder().append("Goal completed: ")
						.append(quest.getName()).toString(), false);
		return false;
	}

	/**
	 * The reward's current value is paid as coins and its target value as cash; zero or negative
	 * amounts are skipped.
	 */
	private void rewardQuest(BaseQuest<QuestProgress, QuestStats> quest) {
		int rewardCoins = quest.getReward().getCurrent();
		if (rewardCoins > 0) {
			GameData.getInstance().addCoin(rewardCoins);
		}
		int rewardCash = quest.getReward().getTarget();
		if (rewardCash > 0) {
			GameData.getInstance().addCash(rewardCash);
		}
		DebugLog.error("SttInfo::rewardFinishedDailyQuest() coin=",
				new Object[] { Integer.valueOf(rewardCoins), "cash=",
						Integer.valueOf(rewardCash) });
	}
}
