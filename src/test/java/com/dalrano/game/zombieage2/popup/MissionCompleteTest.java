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
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.zombieage2.MainActivity;
import com.dalrano.game.zombieage2.Start;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.WorldProgress;
import com.dalrano.game.zombieage2.data.ZombieType;
import com.dalrano.game.zombieage2.mission.MissionHandler;
import com.dalrano.game.zombieage2.mission.MissionManager;

import org.andengine.engine.camera.Camera;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MissionCompleteTest {

	@Test
	public void aWonLevelSavesStarsAndCoinsUnlocksTheNextAndNextOpensTheMap() throws Exception {
		MainActivity activity = Start.launch();
		int[] coins = new int[1];
		MissionCompletePopup popup = winKillLevel(() -> coins[0] = GameData.getInstance().getCoinAmount());
		Start.idleMillis(2000);

		// stars: 0 = won, 1 and 2 = the two goals (goal 1 is the health goal, goal 2 is not reached by kills alone)
		SharedPreferences saved = activity.getSharedPreferences("WORLD_GAME", 0);
		assertTrue(saved.getBoolean("KEY_MISSION_0_2_0", false));
		boolean star1 = saved.getBoolean("KEY_MISSION_0_2_1", false);
		assertFalse(saved.getBoolean("KEY_MISSION_0_2_2", false));
		assertEquals(1, saved.getInt("KEY_MISSION_0_2_WIN_COUNT", 0));
		assertFalse(WorldProgress.get().getDistrict(0).getLevel(3).isLocked());
		assertFalse(saved.getBoolean("KEY_MISSION_0_3_LOCKED", true));
		// coins: the level's reward 600, half of it for each goal met, and the kills times (2+1)*4/missions+2
		float factor = 3 * 4f / WorldProgress.get().getTotalMissions() + 2f;
		int kills = GameData.getInstance().getKillCount();
		assertEquals(50, kills);
		assertEquals(coins[0] + 600 + (star1 ? 300 : 0) + (int) (kills * factor), GameData.getInstance().getCoinAmount());

		tap(activity, popup, "nextButton");
		Start.waitFor(() -> SceneManager.isCurrentScene(17), 10);
		assertTrue(SceneManager.isCurrentScene(17));
		assertEquals(3, WorldProgress.get().getMissionIdx());
	}

	@Test
	public void afterTenPlaysTheWinMayAskForARatingAndYesMarksItReviewed() throws Exception {
		MainActivity activity = Start.launch();
		RGame.getContext().getGameRef().showScreen(10);
		// pickPrompt's 4-in-11 roll, made to come up as the result panel opens
		MissionCompletePopup popup = winKillLevel(() -> MathUtils.random = new RandomXS128() {
			@Override
			public int nextInt(int n) {
				return 0;
			}
		});
		Start.waitFor(() -> popup.getChildScene() != null, 5);
		MathUtils.random = new RandomXS128();
		RateUsScene rate = (RateUsScene) SceneManager.getScene3(34);
		assertSame(rate, popup.getChildScene());
		Start.idleMillis(1000);
		tap(activity, rate, "yesButton");
		Start.idleMillis(1000);
		assertTrue(GameData.getInstance().isReviewed());
		assertEquals(-1, GameData.getInstance().pickPrompt());
	}

	/**
	 * A returning player's District 13 level 3 (kill 50): the kills as LevelScene.onDeath reports them, then the
	 * player walks (the move pad) into the chopper's pickup strip; returns the result panel (16) once it
	 * shows over the level, after running atOpen.
	 */
	private static MissionCompletePopup winKillLevel(Runnable atOpen) throws Exception {
		GameData.getInstance().completeTutorial();
		WorldProgress.get().selectMission(0, 2);
		SceneManager.showSceneById(26);
		LevelScene level = (LevelScene) SceneManager.getScene3(10);
		level.exitToMenu();
		Start.waitFor(() -> SceneManager.isCurrentScene(10)
				&& MissionManager.getInstance().getCurrent().getState() == MissionHandler.STATE_PROGRESS, 60);
		Start.idleMillis(1000);
		for (int i = 0; i < MissionManager.getInstance().getCurrent().getTargetValue(); i++) {
			GameData.getInstance().onKill(ZombieType.forId(0));
		}
		assertEquals(MissionHandler.STATE_ESCAPE, Start.boardChopper(RGame.getContext(), level));
		Start.waitFor(() -> level.getChildScene() instanceof MissionCompletePopup, 30);
		assertSame(SceneManager.getScene3(16), level.getChildScene());
		atOpen.run();
		return (MissionCompletePopup) level.getChildScene();
	}

	/** Taps a button of a panel over the scrolled level: scene coordinates less the camera's offset. */
	private static void tap(MainActivity activity, Object panel, String button) throws Exception {
		Field field = panel.getClass().getDeclaredField(button);
		field.setAccessible(true);
		float[] at = ((TouchButton) field.get(panel)).getSceneCenterCoordinates();
		Camera camera = RGame.getContext().getCamera();
		Start.tap(activity, at[0] - camera.getXMin(), at[1] - camera.getYMin());
	}
}
