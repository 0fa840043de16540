package com.dalrano.game.zombieage2.popup;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.fw.scene.BaseScene;
import com.dalrano.game.zombieage2.MainActivity;
import com.dalrano.game.zombieage2.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScenesTest {

	/** The shop (19) pushes the not-enough dialog (30) as WeaponShopItem does; its No closes it, back on 19. */
	@Test
	public void notEnoughDialogNoClosesItOverTheShop() throws Exception {
		MainActivity activity = Start.launch();
		SceneManager.showSceneById(19);
		BaseScene shop = SceneManager.getScene3(19);
		NotEnoughScene dialog = (NotEnoughScene) SceneManager.getScene3(30);
		dialog.showShortage(-1, 20).pushSceneById(19, true, null);
		Start.waitFor(() -> dialog.panel.getEntityModifierCount() == 0, 5);
		assertSame(dialog, shop.getChildScene());

		float[] no = dialog.panel.getSceneCenterCoordinates();
		Start.tap(activity, no[0], no[1]);
		Start.waitFor(() -> shop.getChildScene() == null, 5);
		assertNull(shop.getChildScene());
		assertTrue(SceneManager.isCurrentScene(19));
	}

	/** Main menu Option opens settings (28); the back key returns to the main menu (11). */
	@Test
	public void optionOpensSettingsAndBackReturnsToTheMenu() throws Exception {
		MainActivity activity = Start.launch();
		Start.idleMillis(1000);
		float[] option = ((MainMenuScreen) SceneManager.getScene3(11)).optionButton.getSceneCenterCoordinates();
		Start.tap(activity, option[0], option[1]);
		Start.idleMillis(200);
		assertTrue(SceneManager.isCurrentScene(28));

		HomeScene2 settings = (HomeScene2) SceneManager.getScene3(28);
		Start.waitFor(() -> settings.ready, 5);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Start.idleMillis(200);
		assertTrue(SceneManager.isCurrentScene(11));
	}
}
