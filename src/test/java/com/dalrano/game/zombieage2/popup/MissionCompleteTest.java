/*
 * Robolectric tests of the mission-complete popup after a won kill level. The first test checks
 * the saved stars, the win count, the unlock of the next level and the coin payout, then checks
 * that Next opens the map. The second test rigs the rating prompt's roll and checks that Yes marks
 * the game reviewed. Both tests start from Start.launchAtKillLevel and Start.winKillLevel, then
 * read GameData, WorldProgress and the WORLD_GAME preferences.
 */
package com.dalrano.game.zombieage2.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.RandomXS128;
import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.MainActivity;
import com.dalrano.game.zombieage2.Start;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.WorldProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MissionCompleteTest {

	@Test
	public void aWonLevelSavesStarsAndCoinsUnlocksTheNextAndNextOpensTheMap() throws Exception {
		MainActivity activity = Start.launchAtKillLevel();
		int[] coins = new int[1];
		// The baseline is taken inside the callback rather than before the call, so it is the coin
		// amount at the moment winKillLevel runs the callback. A one-element array is used because
		// a lambda can only write through an effectively final reference.
		MissionCompletePopup popup = Start.winKillLevel(activity, () -> coins[0] = GameData.getInstance().getCoinAmount());
		// Waiting lets the popup's saving and payout finish before the preferences and the coin
		// amount are read.
		Start.idleMillis(2000);

		// stars: 0 = won, 1 and 2 = the two goals (goal 1 is the health goal, goal 2 is not reached by kills alone)
		SharedPreferences saved = activity.getSharedPreferences("WORLD_GAME", 0);
		assertTrue(saved.getBoolean("KEY_MISSION_0_2_0", false));
		// Star 1 is read, not asserted, because the health goal may or may not be met; its value
		// decides below whether the 300-coin bonus is expected.
		boolean star1 = saved.getBoolean("KEY_MISSION_0_2_1", false);
		assertFalse(saved.getBoolean("KEY_MISSION_0_2_2", false));
		assertEquals(1, saved.getInt("KEY_MISSION_0_2_WIN_COUNT", 0));
		// Level 3 is checked both in memory and through its saved LOCKED key, whose default of
		// true makes a missing key fail the check.
		assertFalse(WorldProgress.get().getDistrict(0).getLevel(3).isLocked());
		assertFalse(saved.getBoolean("KEY_MISSION_0_3_LOCKED", true));
		// coins: the level's reward 600, half of it for each goal met, and the kills times (2+1)*4/missions+2
		float factor = 3 * 4f / WorldProgress.get().getTotalMissions() + 2f;
		int kills = GameData.getInstance().getKillCount();
		assertTrue(kills >= 50);
		// The cast truncates the kill bonus. For example, 55 kills at 3.2 give 176, so a baseline
		// of 0 with star 1 met expects 0 + 600 + 300 + 176 = 1076.
		assertEquals(coins[0] + 600 + (star1 ? 300 : 0) + (int) (kills * factor), GameData.getInstance().getCoinAmount());

		Start.tapField(activity, popup, "nextButton");
		Start.waitFor(() -> SceneManager.isCurrentScene(17), 10);
		assertTrue(SceneManager.isCurrentScene(17));
		// Mission index 3 shows that Next moved the selection to the newly unlocked level.
		assertEquals(3, WorldProgress.get().getMissionIdx());
	}

	@Test
	public void afterTenPlaysTheWinMayAskForARatingAndYesMarksItReviewed() throws Exception {
		MainActivity activity = Start.launchAtKillLevel();
		RGame.getContext().getGameRef().showScreen(10);
		// pickPrompt's 4-in-11 roll, made to come up as the result panel opens
		MissionCompletePopup popup = Start.winKillLevel(activity, () -> MathUtils.random = new RandomXS128() {
			@Override
			public int nextInt(int n) {
				// Returning 0 makes every bounded roll hit its lowest value, which satisfies the
				// 4-in-11 check.
				return 0;
			}
		});
		Start.waitFor(() -> popup.getChildScene() != null, 5);
		// A fresh generator replaces the rigged one as soon as the prompt appears, so the constant
		// zeros do not steer later rolls.
		MathUtils.random = new RandomXS128();
		RateUsScene rate = (RateUsScene) SceneManager.getScene3(34);
		// The rating scene must be the popup's own child, not merely exist.
		assertSame(rate, popup.getChildScene());
		Start.idleMillis(1000);
		Start.tapField(activity, rate, "yesButton");
		Start.idleMillis(1000);
		assertTrue(GameData.getInstance().isReviewed());
		// After Yes, -1 from pickPrompt means no prompt is chosen for a reviewed player.
		assertEquals(-1, GameData.getInstance().pickPrompt());
	}
}
