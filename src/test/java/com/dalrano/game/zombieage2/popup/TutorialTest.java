/*
 * Plays the tutorial level through touch input. Each round turns the player toward the nearest
 * living zombie with the move pad and taps fire, until the mission leaves its progress state. The
 * player then boards the chopper. Afterwards the test checks the saved TUTORIAL_OVER flag and that
 * two more Ammo Boxes are held in inventory slot 0.
 */
package com.dalrano.game.zombieage2.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.dalrano.game.zombieage2.MainActivity;
import com.dalrano.game.zombieage2.Start;
import com.dalrano.game.zombieage2.actor.PlayerCharacter;
import com.dalrano.game.zombieage2.actor.Zombie2;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.mission.MissionHandler;
import com.dalrano.game.zombieage2.mission.MissionManager;
import com.dalrano.game.zombieage2.pool.ZombiePool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

	/**
	 * Winning the tutorial level by play (the move pad turns the player to the nearest zombie, the fire button kills,
	 * the pad walks to the chopper) ends the tutorial: TUTORIAL_OVER saved, 2 Ammo Boxes (item 1) equipped in slot 0.
	 */
	@Test
	public void winningTheTutorialSavesItOverAndEquipsTwoAmmoBoxes() throws Exception {
		MainActivity activity = Start.launch();
		LevelScene level = Start.playTutorialLevel(activity);
		GameData data = GameData.getInstance();
		assertFalse(data.isTutorialOver());
		// The current count is the baseline, so the later check holds whatever item 1 already had.
		int ammo = data.getLevelItem(1).getElapsed();

		MissionHandler handler = MissionManager.getInstance().getCurrent();
		PlayerCharacter player = level.getPlayer();
		float[] pad = Start.onHud(level, "moveControl"), fire = Start.onHud(level, "fireButton");
		// The first touch of the pad opens the fire button (tutorial step 1).
		Start.tap(activity, pad[0], pad[1]);
		// At most 120 rounds of roughly half a second each bound the fight to about a minute, so a
		// stalled fight ends the loop instead of hanging.
		for (int i = 0; i < 120 && handler.getState() == MissionHandler.STATE_PROGRESS; i++) {
			// side stays 0 when no zombie is alive, and then no turn is pressed.
			float side = 0, near = Float.MAX_VALUE;
			for (Zombie2 z : ZombiePool.getInstance().getAliveZombies()) {
				if (Math.abs(z.getX() - player.getX()) < near) {
					near = Math.abs(z.getX() - player.getX());
					side = Math.signum(z.getX() - player.getX());
				}
			}
			// A turn is pressed only when the nearest zombie is on the side the player is not
			// facing. For example, a zombie at x=400 and a player at x=300 facing left give side =
			// 1, so the pad is pressed 15 px right of its centre.
			if (side != 0 && side > 0 != player.isFacingRight()) {
				Start.touch(activity, MotionEvent.ACTION_DOWN, pad[0] + 15 * side, pad[1]);
				Start.idleMillis(50);
				Start.touch(activity, MotionEvent.ACTION_UP, pad[0] + 15 * side, pad[1]);
			}
			Start.tap(activity, fire[0], fire[1]);
			Start.idleMillis(450);
		}
		assertEquals(MissionHandler.STATE_ESCAPE, Start.boardChopper(activity, level));
		// The tutorial-over flag may only be set some time after boarding, hence the wait before
		// the saved flag is read.
		Start.waitFor(data::isTutorialOver, 30);

		assertTrue(activity.getSharedPreferences("GAME_DATA", 0).getBoolean("TUTORIAL_OVER", false));
		assertEquals("Ammo Box", data.getLevelItem(1).getName());
		assertEquals(ammo + 2, data.getLevelItem(1).getElapsed());
		assertEquals(0, data.getInventory().findSlotOf(1));
	}
}
