package com.dalrano.game.zombieage2.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.MainActivity;
import com.dalrano.game.zombieage2.Start;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.mission.MissionManager;
import com.dalrano.game.zombieage2.utils.DataSave;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PauseAndGameOverTest {

	/** An entity's centre in camera coordinates (the HUD and overlays follow the camera). */
	static float[] onCamera(IEntity e) {
		float[] c = e.getSceneCenterCoordinates();
		Camera cam = RGame.getContext().getCamera();
		return new float[] {c[0] - cam.getXMin(), c[1] - cam.getYMin()};
	}

	/** A private button of a scene, by field name. */
	static IEntity button(Object scene, String name) throws Exception {
		java.lang.reflect.Field f = scene.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (IEntity) f.get(scene);
	}

	/** Tutorial level: the HUD pause button opens 14 over 10; Resume closes it; back opens it again; Quit → 11. */
	@Test
	public void pauseResumeThenQuitToMenu() throws Exception {
		MainActivity activity = Start.launch();
		LevelScene level = Start.playTutorialLevel(activity);
		PauseScene pause = (PauseScene) SceneManager.getScene3(14);

		float[] p = onCamera(level.spawner.getPauseButton());
		Start.tap(activity, p[0], p[1]);
		Start.waitFor(() -> pause.interactive, 5);
		assertSame(pause, level.getChildScene());
		assertTrue(pause.interactive);

		float[] resume = onCamera(button(pause, "resumeButton"));
		Start.tap(activity, resume[0], resume[1]);
		Start.waitFor(() -> level.getChildScene() == null, 5);
		assertNull(level.getChildScene());
		assertTrue(SceneManager.isCurrentScene(10));

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Start.waitFor(() -> pause.interactive, 5);
		assertSame(pause, level.getChildScene());

		float[] quit = onCamera(button(pause, "quitButton"));
		Start.tap(activity, quit[0], quit[1]);
		Start.waitFor(() -> SceneManager.isCurrentScene(11), 10);
		assertTrue(SceneManager.isCurrentScene(11));
	}

	/** Tutorial level: Retry on the pause overlay reloads the level through the loading scene (26) back to 10. */
	@Test
	public void pauseRetryInTheTutorialReloadsTheLevel() throws Exception {
		MainActivity activity = Start.launch();
		LevelScene level = Start.playTutorialLevel(activity);
		PauseScene pause = (PauseScene) SceneManager.getScene3(14);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Start.waitFor(() -> pause.interactive, 5);

		float[] retry = onCamera(button(pause, "retryButton"));
		Start.tap(activity, retry[0], retry[1]);
		Start.waitFor(() -> SceneManager.isCurrentScene(26), 5);
		assertTrue(SceneManager.isCurrentScene(26));
		Start.waitFor(() -> SceneManager.isCurrentScene(10) && MissionManager.getInstance().getCurrent().getState() == 3, 60);
		assertTrue(SceneManager.isCurrentScene(10));
		assertNull(level.getChildScene());
	}

	/** Tutorial level: standing among the zombies, the player dies; game over (15) opens over 10, the coins held
	 * are kept, and Quit goes to the main menu (11). */
	@Test
	public void deathOpensGameOverKeepingCoinsAndQuitGoesToMenu() throws Exception {
		MainActivity activity = Start.launch();
		GameData data = GameData.getInstance();
		data.addCoin(500);
		int coins = data.getCoinAmount();
		LevelScene level = Start.playTutorialLevel(activity);

		Start.waitFor(() -> SceneManager.getScene3(15) == level.getChildScene(), 60);
		assertTrue(level.getPlayer().isDead());
		GameOverScreen over = (GameOverScreen) SceneManager.getScene3(15);
		assertSame(over, level.getChildScene());
		assertEquals(coins, data.getCoinAmount());

		Start.idleMillis(1500);
		float[] quit = onCamera(button(over, "quitButton"));
		Start.tap(activity, quit[0], quit[1]);
		Start.waitFor(() -> SceneManager.isCurrentScene(11), 10);
		assertTrue(SceneManager.isCurrentScene(11));
		assertEquals(coins, data.getCoinAmount());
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
		assertSame(level, Start.startMission(activity));

		int deaths = DataSave.getInstance().getKills();
		Start.waitFor(() -> SceneManager.getScene3(15) == level.getChildScene(), 60);
		assertSame(SceneManager.getScene3(15), level.getChildScene());
		Start.waitFor(() -> DataSave.getInstance().getKills() > deaths, 5);
		assertEquals(deaths + 1, DataSave.getInstance().getKills());
	}

	/** Losing window focus during a level pauses it (14 over 10). */
	@Test
	public void losingFocusDuringALevelPausesIt() throws Exception {
		MainActivity activity = Start.launch();
		LevelScene level = Start.playTutorialLevel(activity);
		activity.onWindowFocusChanged(false);
		Start.idleMillis(1000);
		assertSame(SceneManager.getScene3(14), level.getChildScene());
	}
}
