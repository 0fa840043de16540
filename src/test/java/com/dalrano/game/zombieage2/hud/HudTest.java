package com.dalrano.game.zombieage2.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;


import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.MainActivity;
import com.dalrano.game.zombieage2.Start;
import com.dalrano.game.zombieage2.actor.PlayerCharacter;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.popup.LevelScene;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HudTest {

	/** An entity's centre in camera coordinates (the HUD follows the camera, the scene does not). */
	static float[] onCamera(IEntity e) {
		float[] c = e.getSceneCenterCoordinates();
		Camera cam = RGame.getContext().getCamera();
		return new float[] {c[0] - cam.getXMin(), c[1] - cam.getYMin()};
	}

	/** Tutorial level: dragging the move pad walks the player right; pressing fire plays the weapon's fire animation. */
	@Test
	public void movePadMovesThePlayerAndFireButtonFires() throws Exception {
		MainActivity activity = Start.launch();
		LevelScene level = Start.playTutorialLevel(activity);
		Hud hud = null;
		for (int i = 0; i < level.getLayer(4).getChildCount(); i++) {
			if (level.getLayer(4).getChildByIndex(i) instanceof Hud) hud = (Hud) level.getLayer(4).getChildByIndex(i);
		}
		assertTrue(hud.fireEnabled);

		PlayerCharacter player = level.getPlayer();
		float x0 = player.getX();
		float[] pad = onCamera(hud.moveControl);
		Start.touch(activity, MotionEvent.ACTION_DOWN, pad[0], pad[1]);
		Start.touch(activity, MotionEvent.ACTION_MOVE, pad[0] + 40, pad[1]);
		Start.idleMillis(1000);
		Start.touch(activity, MotionEvent.ACTION_UP, pad[0] + 40, pad[1]);
		assertTrue("player x " + x0 + " -> " + player.getX(), player.getX() > x0);

		String fireAnim = GameData.getInstance().getStats().getCurrentWeapon().getFireAnim();
		// The tutorial opens the fire button once the move hint has faded (step 1).
		Start.waitFor(() -> GameData.getInstance().getTutorialStep() >= 1, 10);
		// The hands play it even while a zombie's hit holds the body in get_hit1.
		assertNotEquals(fireAnim, player.getAnimator("HAND_RIGHT").getCurrentName());
		float[] fire = onCamera(hud.fireButton);
		Start.touch(activity, MotionEvent.ACTION_DOWN, fire[0], fire[1]);
		assertEquals(fireAnim, player.getAnimator("HAND_RIGHT").getCurrentName());
		Start.touch(activity, MotionEvent.ACTION_UP, fire[0], fire[1]);
	}
}
