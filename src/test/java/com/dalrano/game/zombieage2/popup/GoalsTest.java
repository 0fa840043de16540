package com.dalrano.game.zombieage2.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.fw.quest.BaseQuest;
import com.dalrano.game.zombieage2.MainActivity;
import com.dalrano.game.zombieage2.Start;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.quest.CollectCoinsQuest;
import com.dalrano.game.zombieage2.quest.KillZombiesQuest;
import com.dalrano.game.zombieage2.quest.QuestTracker;
import com.dalrano.game.zombieage2.utils.StatisticsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoalsTest {

	/**
	 * A new player's first goal is "kill 100 zombies" (500 coins): after 100 kills the map's Goals button opens 25,
	 * Claim pays the coins, slot 0 moves on to the next unfinished quest and the state is saved; back returns to 17.
	 */
	@Test
	public void claimingAFinishedGoalPaysItsCoinsMovesTheSlotOnAndSaves() throws Exception {
		MainActivity activity = Start.launch();
		GameData.getInstance().completeTutorial();
		Start.openMap(activity);
		StatisticsManager stats = StatisticsManager.getInstance();
		BaseQuest<?, ?> first = stats.getQuests().getQuestSet().getQuests().get(0);
		assertTrue(first instanceof KillZombiesQuest);
		// Calling onKill directly finishes the first quest without playing a level.
		for (int i = 0; i < 100; i++) {
			stats.onKill(0);
		}
		assertTrue(first.isDone());

		Start.tapField(activity, SceneManager.getScene3(17), "goalsButton");
		Start.waitFor(() -> SceneManager.isCurrentScene(25), 10);
		assertTrue(SceneManager.isCurrentScene(25));
		GoalScene goals = (GoalScene) SceneManager.getScene3(25);
		// Taps are made only after the back button's intro has ended.
		Start.waitFor(() -> goals.backButton.getEntityModifierCount() == 0, 5);
		assertTrue(goals.claimButtons[0].isEnabled());
		// Only the first quest is finished, so only slot 0 can claim.
		assertFalse(goals.claimButtons[1].isEnabled());

		int coins = GameData.getInstance().getCoinAmount();
		Start.tapCentre(activity, goals.claimButtons[0]);
		// Coins are read only after two seconds, once the claim has been handled.
		Start.idleMillis(2000);
		assertEquals(coins + 500, GameData.getInstance().getCoinAmount());
		assertFalse(goals.claimButtons[0].isEnabled());
		assertNotSame(first, stats.getQuests().getQuestSet().getQuests().get(0));
		// quest 0 finished; slot 0 now holds quest 3 (collect coins), the first not finished nor active
		SharedPreferences saved = activity.getSharedPreferences("QUEST_SAVED", 0);
		assertEquals("1", saved.getString("FINISHED_QUEST", null));
		// The three slots are saved comma-separated: slot 0 now holds quest 3, and slots 1 and 2
		// keep quests 1 and 2.
		assertEquals("3,1,2", saved.getString("CURRENT_QUEST_INDEX", null));
		// the next launch's tracker reads the saved slots back
		assertTrue(new QuestTracker(activity).getQuestSet().getQuests().get(0) instanceof CollectCoinsQuest);

		Start.tapField(activity, goals, "backButton");
		Start.waitFor(() -> SceneManager.isCurrentScene(17), 10);
		assertTrue(SceneManager.isCurrentScene(17));
	}
}
