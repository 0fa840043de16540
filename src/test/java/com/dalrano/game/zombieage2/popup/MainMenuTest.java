package com.dalrano.game.zombieage2.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.promo.PromoScreen;
import com.dalrano.game.fw.sprite.FlippableSprite;
import com.dalrano.game.zombieage2.MainActivity;
import com.dalrano.game.zombieage2.Start;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric runs of the main menu (11): the logo, Ready, the promo screen and the back key.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	/** A level load started by a test finishes inside it, not during the next test's boot. */
	@After
	public void settle() throws Exception {
		// Each test's leftover loading scene (26) must be gone before the next boot, for up to 60
		// s.
		Start.waitFor(() -> !SceneManager.isCurrentScene(26), 60);
	}

	@Test
	public void startReachesMainMenuAndReadyOpensTheTutorialLoading() throws Exception {
		MainActivity activity = Start.launch();
		assertTrue(SceneManager.isCurrentScene(11));
		// Loading has finished by the time the menu shows: progress 1.0, within half a percentage
		// point.
		assertEquals(100f, SceneManager.findScene(ProgressScene.class).getProgress() * 100f, 0.5f);
		// the whole logo lies on the camera while it floats
		Start.idleMillis(3000);
		FlippableSprite logo = (FlippableSprite) Start.field(SceneManager.getScene3(11), "logo");
		// The corners a (local 0,0) and b (width, height) in scene space must both lie within the
		// camera.
		float[] a = logo.convertLocalToSceneCoordinates(0, 0), b = logo.convertLocalToSceneCoordinates(logo.getWidth(), logo.getHeight());
		assertTrue(a[0] >= 0 && a[1] >= 0 && b[0] <= RGame.CAMERA_WIDTH && b[1] <= RGame.CAMERA_HEIGHT);

		float[] ready = ((MainMenuScreen) SceneManager.getScene3(11)).readyButton.getSceneCenterCoordinates();
		Start.tap(activity, ready[0], ready[1]);
		Start.idleMillis(500);
		// Without completeTutorial the player is new, and Ready leads straight to loading (26).
		assertTrue(SceneManager.isCurrentScene(26));
	}

	/** More games shows a promo screen that the back key closes to the menu; the back key on the menu finishes the activity. */
	@Test
	public void moreGamesPromoClosesOnBackAndBackKeyOnTheMenuFinishes() throws Exception {
		MainActivity activity = Start.launch();
		float[] more = ((MainMenuScreen) SceneManager.getScene3(11)).moreGameButton.getHitSprite().getSceneCenterCoordinates();
		Start.tap(activity, more[0], more[1]);
		Start.idleMillis(1500);
		assertTrue(activity.getEngine().getScene() instanceof PromoScreen);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// onKeyDown is called directly, with the same down event used for both presses.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		Start.idleMillis(1500);
		assertTrue(SceneManager.isCurrentScene(11));
		// The first back only closes the promo; only the second, on the menu, finishes the
		// activity.
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		Start.idleMillis(500);
		assertTrue(activity.isFinishing());
	}
}
