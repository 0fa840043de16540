package com.dalrano.game.zombieage2.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalrano.game.zombieage2.MainActivity;
import com.dalrano.game.zombieage2.Start;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.mission.MissionHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

	/** Winning the tutorial level ends the tutorial: TUTORIAL_OVER saved, 2 Ammo Boxes (item 1) equipped in slot 0. */
	@Test
	public void winningTheTutorialSavesItOverAndEquipsTwoAmmoBoxes() throws Exception {
		MainActivity activity = Start.launch();
		LevelScene level = Start.playTutorialLevel(activity);
		GameData data = GameData.getInstance();
		assertFalse(data.isTutorialOver());
		int ammo = data.getLevelItem(1).getElapsed();

		assertEquals(MissionHandler.STATE_ESCAPE, Start.killGoalAndBoardChopper(level));
		Start.waitFor(data::isTutorialOver, 30);

		assertTrue(activity.getSharedPreferences("GAME_DATA", 0).getBoolean("TUTORIAL_OVER", false));
		assertEquals("Ammo Box", data.getLevelItem(1).getName());
		assertEquals(ammo + 2, data.getLevelItem(1).getElapsed());
		assertEquals(0, data.getInventory().findSlotOf(1));
	}
}
