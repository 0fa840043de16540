package com.dalrano.game.zombieage2.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.zombieage2.MainActivity;
import com.dalrano.game.zombieage2.Start;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.utils.DataSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric run of the lucky spin scene (18): one free spin per day, then each spin costs cash.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckySpinTest {

	@Test
	public void theDailyFreeSpinPaysItsCoinsAndTheNextSpinCostsCash() throws Exception {
		MainActivity activity = Start.launch();
		GameData.getInstance().completeTutorial();
		// the launch's server time makes a new day (no session time yet): one free spin, and Ready opens 18
		Start.tapField(activity, SceneManager.getScene3(11), "readyButton");
		Start.waitFor(() -> SceneManager.isCurrentScene(18), 20);
		assertTrue(SceneManager.isCurrentScene(18));
		LuckyRewardScene lucky = (LuckyRewardScene) SceneManager.getScene3(18);
		// The scene takes no taps until inputEnabled, so neither the cost check nor the spin tap
		// happens before it.
		Start.waitFor(() -> lucky.inputEnabled, 10);
		assertEquals(0, lucky.controlPanel.getSpinCost());

		// with this seed the reels stop on three coin symbols worth 250
		MathUtils.random.setSeed(1);
		float[] spin = lucky.controlPanel.getSpinButton().getSceneCenterCoordinates();
		Start.tap(activity, spin[0], spin[1]);
		Start.idleMillis(200);
		// 200 ms later the wheel must still be turning, which shows the tap started a spin rather
		// than being ignored.
		assertTrue(lucky.wheelPanel.getFrame().isSpinning());
		Start.waitFor(() -> lucky.inputEnabled, 10);
		assertEquals(250, GameData.getInstance().getCoinAmount());
		assertEquals(0, GameData.getInstance().getCashAmount());
		// The 250 coins are credited at once, with no reward left pending.
		assertEquals(0, DataSave.getInstance().getPendingRewardCount());
		assertTrue(lucky.getChildScene() instanceof LuckyRewardDialog);

		// the free spin is used up: the next costs 1 cash, and with none the shortage dialog opens
		lucky.clearChildScene();
		assertEquals(1, lucky.controlPanel.getSpinCost());
		Start.tap(activity, spin[0], spin[1]);
		Start.idleMillis(200);
		assertTrue(lucky.getChildScene() instanceof NotEnoughScene);
		// The refused spin neither pays out nor takes coins.
		assertEquals(250, GameData.getInstance().getCoinAmount());
	}
}
