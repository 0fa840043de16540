package com.dalrano.game.zombieage2.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.zombieage2.MainActivity;
import com.dalrano.game.zombieage2.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Test
	public void startReachesMainMenuAndReadyOpensTheTutorialLoading() throws Exception {
		MainActivity activity = Start.launch();
		assertTrue(SceneManager.isCurrentScene(11));
		assertEquals(100f, SceneManager.findScene(ProgressScene.class).getProgress() * 100f, 0.5f);

		float[] ready = ((MainMenuScreen) SceneManager.getScene3(11)).readyButton.getSceneCenterCoordinates();
		Start.tap(activity, ready[0], ready[1]);
		Start.idleMillis(500);
		assertTrue(SceneManager.isCurrentScene(26));
	}
}
