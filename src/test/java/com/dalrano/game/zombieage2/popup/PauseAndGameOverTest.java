package com.dalrano.game.zombieage2.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.zombieage2.MainActivity;
import com.dalrano.game.zombieage2.Start;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.mission.MissionManager;
import com.dalrano.game.zombieage2.utils.DataSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric runs of the pause overlay (14) and game over (15) on top of a level (10).
 */
@RunWith(RobolectricTestRunner.class)
public class PauseAndGameOverTest {

	/** Tutorial level: the HUD pause button opens 14 over 10; Resume closes it; back opens it again; Quit → 11. */
	@Test
	public void pauseResumeThenQuitToMenu() throws Exception {
		MainActivity activity = Start.launch();
		LevelScene level = Start.playTutorialLevel(activity);
		PauseScene pause = (PauseScene) SceneManager.getScene3(14);

		Start.tapCentre(activity, level.spawner.getPauseButton());
		// Pause takes no taps until it is interactive, so Resume is not tapped before that.
		Start.waitFor(() -> pause.interactive, 5);
		assertSame(pause, level.getChildScene());
		assertTrue(pause.interactive);

		Start.tapField(activity, pause, "resumeButton");
		Start.waitFor(() -> level.getChildScene() == null, 5);
		assertNull(level.getChildScene());
		assertTrue(SceneManager.isCurrentScene(10));

		// The back key goes through dispatchKeyEvent, the activity's normal key path.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Start.waitFor(() -> pause.interactive, 5);
		assertSame(pause, level.getChildScene());

		Start.tapField(activity, pause, "quitButton");
		Start.waitFor(() -> SceneManager.isCurrentScene(11), 10);
		assertTrue(SceneManager.isCurrentScene(11));
	}

	/** Tutorial level: zombies shot for exp, then the back key pauses (14 saves a checkpoint); the saved exp is the exp held. */
	@Test
	public void pauseSavesTheExpHeld() throws Exception {
		// The seed is set before launch, so every draw in the run follows it.
		MathUtils.random.setSeed(1);
		MainActivity activity = Start.launch();
		GameData data = GameData.getInstance();
		LevelScene level = Start.playTutorialLevel(activity);
		Start.fight(activity, level, -1, 60000, () -> data.getKillCount() > 0);
		assertTrue(data.getKillCount() > 0);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Start.waitFor(() -> ((PauseScene) SceneManager.getScene3(14)).interactive, 5);
		// A fresh instance from createInstance must hold the same expAmount as the live one, i.e.
		// pausing saved it.
		assertEquals(Start.field(data, "expAmount"), Start.field(GameData.createInstance(), "expAmount"));
	}

	/** Tutorial level: Retry on the pause overlay reloads the level through the loading scene (26) back to 10. */
	@Test
	public void pauseRetryInTheTutorialReloadsTheLevel() throws Exception {
		MainActivity activity = Start.launch();
		LevelScene level = Start.playTutorialLevel(activity);
		PauseScene pause = (PauseScene) SceneManager.getScene3(14);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Start.waitFor(() -> pause.interactive, 5);

		Start.tapField(activity, pause, "retryButton");
		Start.waitFor(() -> SceneManager.isCurrentScene(26), 5);
		assertTrue(SceneManager.isCurrentScene(26));
		// Passes through 26 and waits until 10 is current again and the mission's state reaches 3,
		// for up to 60 s.
		Start.waitFor(() -> SceneManager.isCurrentScene(10) && MissionManager.getInstance().getCurrent().getState() == 3, 60);
		assertTrue(SceneManager.isCurrentScene(10));
		assertNull(level.getChildScene());
	}

	/** Tutorial level: coins picked up from zombies shot with the move pad and fire button, then, standing among the
	 * zombies, the player dies; game over (15) opens over 10, the coins are kept, and Quit goes to the main menu (11). */
	@Test
	public void deathOpensGameOverKeepingCoinsAndQuitGoesToMenu() throws Exception {
		// a fixed seed plays the same fight each run: unseeded, some runs board the chopper and win the level instead
		MathUtils.random.setSeed(1);
		MainActivity activity = Start.launch();
		GameData data = GameData.getInstance();
		int start = data.getCoinAmount();
		LevelScene level = Start.playTutorialLevel(activity);
		Start.fight(activity, level, -1, 60000, () -> data.getCoinAmount() > start);
		assertTrue(data.getCoinAmount() > start);
		int coins = data.getCoinAmount();

		Start.waitFor(() -> SceneManager.getScene3(15) == level.getChildScene(), 60);
		assertTrue(level.getPlayer().isDead());
		GameOverScreen over = (GameOverScreen) SceneManager.getScene3(15);
		assertSame(over, level.getChildScene());
		int held = data.getCoinAmount();
		// More coins can be picked up between the fight's end and the death, so only a floor is
		// checked.
		assertTrue(held >= coins);

		Start.idleMillis(1500);
		Start.tapField(activity, over, "quitButton");
		Start.waitFor(() -> SceneManager.isCurrentScene(11), 10);
		assertTrue(SceneManager.isCurrentScene(11));
		// Quit keeps every coin held at death.
		assertEquals(held, data.getCoinAmount());
	}

	/** Game over: the back key leaves for the world map (17). */
	@Test
	public void gameOverBackGoesToTheMap() throws Exception {
		MainActivity activity = Start.launch();
		LevelScene level = Start.playTutorialLevel(activity);
		// standing among the zombies until they kill the player
		Start.waitFor(() -> SceneManager.getScene3(15) == level.getChildScene(), 60);
		Start.idleMillis(1500);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Start.waitFor(() -> SceneManager.isCurrentScene(17), 10);
		assertTrue(SceneManager.isCurrentScene(17));
	}

	/** A returning player's level from the map: pause Retry goes to the loadout (20), whose Ready starts the mission
	 * again; a death there (standing among the zombies) opens game over (15) over 10 and counts one death in the saved
	 * kills counter. */
	@Test
	public void returningPlayerRetryLoadsTheMissionAndDeathIsCounted() throws Exception {
		MainActivity activity = Start.launch();
		GameData.getInstance().completeTutorial();
		Start.openMap(activity);
		Start.deploy(activity);
		LevelScene level = Start.startMission(activity);
		PauseScene pause = (PauseScene) SceneManager.getScene3(14);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Start.waitFor(() -> pause.interactive, 5);
		Start.tapField(activity, pause, "retryButton");
		Start.waitFor(() -> SceneManager.isCurrentScene(20), 5);
		assertTrue(SceneManager.isCurrentScene(20));
		Start.idleMillis(1500);
		// Retry reuses the same LevelScene object rather than building a new one.
		assertSame(level, Start.startMission(activity));

		// getKills is the counter a death bumps; its value before the death is the baseline.
		int deaths = DataSave.getInstance().getKills();
		Start.waitFor(() -> SceneManager.getScene3(15) == level.getChildScene(), 60);
		assertSame(SceneManager.getScene3(15), level.getChildScene());
		// The count may be saved after 15 shows, hence the wait before the exact check.
		Start.waitFor(() -> DataSave.getInstance().getKills() > deaths, 5);
		assertEquals(deaths + 1, DataSave.getInstance().getKills());
	}

	/** Losing window focus during a level pauses it (14 over 10). */
	@Test
	public void losingFocusDuringALevelPausesIt() throws Exception {
		MainActivity activity = Start.launch();
		LevelScene level = Start.playTutorialLevel(activity);
		// The focus loss is delivered by calling the callback directly.
		activity.onWindowFocusChanged(false);
		Start.idleMillis(1000);
		assertSame(SceneManager.getScene3(14), level.getChildScene());
	}
}
