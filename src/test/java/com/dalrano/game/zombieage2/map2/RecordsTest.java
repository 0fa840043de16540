/*
 * Drives the records screen of the running game under Robolectric and checks sign-in, the bonus,
 * the ranking board, the games intents and the way back. Entities are read by field name through
 * Start.field, tapped through Start helpers, and each tap is followed by a polling waitFor or a
 * fixed idle so scene changes and animations can finish before the next check. Both tests open the
 * screen through openRecords, which taps the main menu's record button, asserts scene 41 and waits
 * until that scene accepts input. fieldQuiet lets openRecords read a field inside the waitFor
 * lambda.
 */
package com.dalrano.game.zombieage2.map2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.fw.scene.BaseScene;
import com.dalrano.game.zombieage2.MainActivity;
import com.dalrano.game.zombieage2.Start;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.WorldProgress;
import com.dalrano.game.zombieage2.popup.MissionCompletePopup;
import com.dalrano.game.zombieage2.utils.DataSave;

import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

	/**
	 * Main menu Record opens 41 with the sign-in panel; G+ sign-in signs the local player in and pays the 2000 bonus
	 * once; the next mission won puts the player's total on the board (its result panel 16 submits the totals as it
	 * opens), shown on 41 as the highlighted top row; Leaderboard/Achievements open the games screens; back returns to 11.
	 */
	@Test
	public void recordsSignInPaysBonusOnceShowsTopListAndBackReturnsToMenu() throws Exception {
		MainActivity activity = Start.launchAtKillLevel();
		// The pause lets the menu settle, because openRecords taps its record button straight
		// away.
		Start.idleMillis(1000);
		BaseScene records = openRecords(activity);
		// The board reference is read only once and is reused after the screen is reopened later,
		// so those later assertions rely on scene 41 keeping this same child.
		LeaderboardScene board = Start.child(records, LeaderboardScene.class);
		assertFalse(activity.isSignedIn());
		assertTrue(((IEntity) Start.field(board, "signInButton")).isVisible());
		assertTrue(((IEntity) Start.field(board, "bonusText")).isVisible());
		assertFalse(board.globalButton.isVisible());

		// The coin count is taken before the tap so the bonus can be checked as an exact
		// difference: 300 coins before must become 2300.
		int coins = GameData.getInstance().getCoinAmount();
		Start.tapOn(activity, (IEntity) Start.field(board, "signInButton"));
		Start.waitFor(activity::isSignedIn, 5);
		// isSignedIn can turn true before the board has paid the bonus and swapped its buttons, so
		// the extra idle gives those steps time to run.
		Start.idleMillis(500);
		assertTrue(activity.isSignedIn());
		assertEquals(coins + 2000, GameData.getInstance().getCoinAmount());
		assertEquals(0, DataSave.getInstance().getRefillCounter());
		assertTrue(board.globalButton.isVisible());
		assertFalse(((IEntity) Start.field(board, "signInButton")).isVisible());

		// A mission won, its Next to the map and the map's Quit; reopened, 41 shows the total and pays nothing again.
		Start.tapOn(activity, (IEntity) Start.field(records, "backButton"));
		Start.waitFor(() -> SceneManager.isCurrentScene(11), 5);
		Start.idleMillis(1000);
		// The total is read before the mission is won, and the board's top score is later compared
		// with this exact value.
		int total = WorldProgress.get().getTotalScore();
		// The callback is empty because nothing extra is needed while the mission is won.
		MissionCompletePopup won = Start.winKillLevel(activity, () -> { });
		Start.idleMillis(2000);
		Start.tapField(activity, won, "nextButton");
		Start.waitFor(() -> SceneManager.isCurrentScene(17), 10);
		Start.idleMillis(1500);
		Start.tapField(activity, SceneManager.getScene3(17), "backButton");
		Start.waitFor(() -> SceneManager.isCurrentScene(11), 10);
		Start.idleMillis(1000);
		// The coins are read again just before reopening, so an equal count afterwards shows that
		// reopening pays no second bonus.
		coins = GameData.getInstance().getCoinAmount();
		records = openRecords(activity);
		Start.idleMillis(500);
		assertEquals(coins, GameData.getInstance().getCoinAmount());
		// Index 0 is the top row, so the "1. " prefix and the visible rank frame show the player
		// placed first.
		Text row = ((Text[]) Start.field(board, "rankTexts"))[0];
		assertTrue(row.isVisible());
		assertTrue(row.getText().toString().startsWith("1. "));
		assertEquals(String.valueOf(total), ((Text[]) Start.field(board, "scoreTexts"))[0].getText().toString());
		assertTrue(((IEntity) Start.field(board, "rankFrame")).isVisible());

		Start.tapOn(activity, (IEntity) Start.field(records, "leaderboardButton"));
		// getNextStartedActivity removes the intent it returns, so the achievements check that
		// follows reads only the intent from its own tap.
		Intent shown = shadowOf(activity).getNextStartedActivity();
		assertEquals("standin.games.SHOW_LEADERBOARD", shown.getAction());
		assertEquals("YOUR_LEADERBOARD_ID", shown.getStringExtra("leaderboardId"));
		Start.tapOn(activity, (IEntity) Start.field(records, "achievementButton"));
		assertEquals("standin.games.SHOW_ACHIEVEMENTS", shadowOf(activity).getNextStartedActivity().getAction());

		Start.tapOn(activity, (IEntity) Start.field(records, "backButton"));
		Start.waitFor(() -> SceneManager.isCurrentScene(11), 5);
		assertTrue(SceneManager.isCurrentScene(11));
	}

	/** Offline, a sign-in from 41 shows "Unable to connect with the server!" instead of the board. */
	@Test
	public void offlineSignedInRecordsShowsUnableToConnect() throws Exception {
		MainActivity activity = Start.launch();
		Start.idleMillis(1000);
		// Setting the active network to null makes the connectivity manager report no connection,
		// while sign-in is still able to complete.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		BaseScene records = openRecords(activity);
		LeaderboardScene board = Start.child(records, LeaderboardScene.class);
		Start.tapOn(activity, (IEntity) Start.field(board, "signInButton"));
		Start.waitFor(activity::isSignedIn, 5);
		Start.idleMillis(500);
		Text message = (Text) Start.field(board, "messageText");
		assertTrue(message.isVisible());
		assertTrue(message.getText().toString().startsWith("Unable to connect with the server!"));
		// With the connection message shown, the first rank row stays hidden and no ranking is
		// drawn.
		assertFalse(((Text[]) Start.field(board, "rankTexts"))[0].isVisible());
	}

	private static BaseScene openRecords(MainActivity activity) throws Exception {
		Start.tapField(activity, SceneManager.getScene3(11), "recordButton");
		Start.idleMillis(200);
		// Only 200 ms pass before this check, so the switch to scene 41 has to happen almost at
		// once after the tap.
		assertTrue(SceneManager.isCurrentScene(41));
		BaseScene records = SceneManager.getScene3(41);
		// The field is cast to Boolean and unboxed on every poll, so it must exist and be
		// non-null.
		Start.waitFor(() -> (Boolean) fieldQuiet(records, "canInteract"), 5);
		return records;
	}

	/**
	 * Start.field can throw a checked exception, so this wrapper rethrows it unchecked for use
	 * inside the waitFor lambda.
	 */
	private static Object fieldQuiet(Object o, String name) {
		try {
			return Start.field(o, name);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
