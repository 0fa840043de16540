package com.dalrano.game.zombieage2.map2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.zombieage2.MainActivity;
import com.dalrano.game.zombieage2.Start;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.WorldProgress;
import com.dalrano.game.zombieage2.hud.MapNode;
import com.dalrano.game.zombieage2.popup.HomeScene;
import com.dalrano.game.zombieage2.popup.MainMenuScreen;

import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

	static <T> T child(IEntity parent, Class<T> type) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			IEntity c = parent.getChildByIndex(i);
			if (type.isInstance(c)) {
				return type.cast(c);
			}
		}
		return null;
	}

	static boolean shows(IEntity panel, String text) {
		for (int i = 0; i < panel.getChildCount(); i++) {
			IEntity c = panel.getChildByIndex(i);
			if (c instanceof Text && text.contentEquals(((Text) c).getText())) return true;
		}
		return false;
	}

	/** A returning player's Ready opens the district map (17); a tap on a level point shows "N.Name" in the right panel. */
	@Test
	public void returningPlayerReachesTheMapAndATapOnALevelPointShowsThatLevel() throws Exception {
		MainActivity activity = Start.launch();
		GameData.getInstance().completeTutorial();
		Field ready = MainMenuScreen.class.getDeclaredField("readyButton");
		ready.setAccessible(true);
		float[] at = ((IEntity) ready.get(SceneManager.getScene3(11))).getSceneCenterCoordinates();
		Start.tap(activity, at[0], at[1]);
		Start.waitFor(() -> SceneManager.isCurrentScene(17) || SceneManager.isCurrentScene(18), 20);
		if (SceneManager.isCurrentScene(18)) {
			// A pending daily reward shows the lucky wheel first; its quit button goes on to the map.
			Field back = HomeScene.class.getDeclaredField("backButton");
			back.setAccessible(true);
			Start.idleMillis(1500);
			at = ((IEntity) back.get(SceneManager.getScene3(18))).getSceneCenterCoordinates();
			Start.tap(activity, at[0], at[1]);
			Start.waitFor(() -> SceneManager.isCurrentScene(17), 20);
		}
		assertTrue(SceneManager.isCurrentScene(17));
		Start.idleMillis(1500);

		MapScene map = child(SceneManager.getScene3(17), MapScene.class);
		MapSelectPanel panel = child(SceneManager.getScene3(17), MapSelectPanel.class);
		MapNode point = map.getPoint(map.currentMap, 1);
		String expected = "2." + WorldProgress.get().getDistrict(map.currentMap).getLevel(1).getName();
		assertFalse(shows(panel, expected));
		float[] p = point.convertLocalToSceneCoordinates(point.getCenterX(), point.getCenterY());
		Start.tap(activity, p[0], p[1]);
		Start.idleMillis(500);
		assertTrue(expected, shows(panel, expected));
	}
}
