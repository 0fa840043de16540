/*
 * One navigation round trip: the main menu's option button opens settings (28), and the back key
 * returns to the main menu (11).
 */
package com.dalrano.game.zombieage2.popup;

import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.zombieage2.MainActivity;
import com.dalrano.game.zombieage2.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScenesTest {

	/** Main menu Option opens settings (28); the back key returns to the main menu (11). */
	@Test
	public void optionOpensSettingsAndBackReturnsToTheMenu() throws Exception {
		MainActivity activity = Start.launch();
		Start.idleMillis(1000);
		// The tap lands on the button's centre in scene coordinates, so it follows the button
		// wherever the menu places it.
		float[] option = ((MainMenuScreen) SceneManager.getScene3(11)).optionButton.getSceneCenterCoordinates();
		Start.tap(activity, option[0], option[1]);
		Start.idleMillis(200);
		assertTrue(SceneManager.isCurrentScene(28));

		HomeScene2 settings = (HomeScene2) SceneManager.getScene3(28);
		// Back is sent only after settings reports ready, so the key reaches a scene that is set
		// up to handle it.
		Start.waitFor(() -> settings.ready, 5);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Start.idleMillis(200);
		assertTrue(SceneManager.isCurrentScene(11));
	}
}
