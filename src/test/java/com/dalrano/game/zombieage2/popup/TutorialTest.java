package com.dalrano.game.zombieage2.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.MainActivity;
import com.dalrano.game.zombieage2.Start;
import com.dalrano.game.zombieage2.actor.PlayerCharacter;
import com.dalrano.game.zombieage2.aerial.Helicopter;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.ZombieType;
import com.dalrano.game.zombieage2.mission.MissionHandler;
import com.dalrano.game.zombieage2.mission.MissionManager;
import com.dalrano.game.zombieage2.pool.HelicopterPool;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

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

		// the kills as LevelScene.onDeath reports them, then a walk (the joystick's onMove) into the chopper's strip
		MissionHandler handler = MissionManager.getInstance().getCurrent();
		for (int i = 0; i < handler.getTargetValue(); i++) {
			data.onKill(ZombieType.forId(0));
		}
		Start.waitFor(() -> handler.getState() == MissionHandler.STATE_ENRAGE, 5);
		PlayerCharacter player = level.getPlayer();
		Field boundary = Helicopter.class.getDeclaredField("boundary");
		boundary.setAccessible(true);
		for (int i = 0; i < 300 && handler.getState() == MissionHandler.STATE_ENRAGE; i++) {
			Start.idleMillis(100);
			if (HelicopterPool.getInstance().getActiveHelicopters().size > 0) {
				IEntity strip = (IEntity) boundary.get(HelicopterPool.getInstance().getActiveHelicopters().get(0));
				float[] box = player.getHitBox();
				level.onMove(strip.getX() + 8 - (box[0] + box[1]) / 2,
						strip.getY() + 125 * RGame.SCALE_FACTOR - (box[2] + box[3]) / 2);
			}
		}
		assertEquals(MissionHandler.STATE_ESCAPE, handler.getState());
		Start.waitFor(data::isTutorialOver, 30);

		assertTrue(activity.getSharedPreferences("GAME_DATA", 0).getBoolean("TUTORIAL_OVER", false));
		assertEquals("Ammo Box", data.getLevelItem(1).getName());
		assertEquals(ammo + 2, data.getLevelItem(1).getElapsed());
		assertEquals(0, data.getInventory().findSlotOf(1));
	}
}
