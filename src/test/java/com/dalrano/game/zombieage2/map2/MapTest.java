package com.dalrano.game.zombieage2.map2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.zombieage2.MainActivity;
import com.dalrano.game.zombieage2.Start;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.Mission;
import com.dalrano.game.zombieage2.data.Mission2;
import com.dalrano.game.zombieage2.data.WorldProgress;
import com.dalrano.game.zombieage2.hud.MapNode;

import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

	/**
	 * Returns the first direct child of the given type, or null when there is none; grandchildren
	 * are not searched.
	 */
	static <T> T child(IEntity parent, Class<T> type) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			IEntity c = parent.getChildByIndex(i);
			if (type.isInstance(c)) {
				return type.cast(c);
			}
		}
		return null;
	}

	/**
	 * True only when a direct child Text matches the text exactly; contentEquals compares against
	 * the CharSequence that getText returns.
	 */
	static boolean shows(IEntity panel, String text) {
		for (int i = 0; i < panel.getChildCount(); i++) {
			IEntity c = panel.getChildByIndex(i);
			if (c instanceof Text && text.contentEquals(((Text) c).getText())) return true;
		}
		return false;
	}

	/** A returning player's Ready on the main menu, past the daily lucky wheel if it shows: the district map (17). */
	static MainActivity openMap() throws Exception {
		MainActivity activity = Start.launch();
		GameData.getInstance().completeTutorial();
		Start.openMap(activity);
		assertTrue(SceneManager.isCurrentScene(17));
		return activity;
	}

	static void tap(MainActivity activity, IEntity button) {
		// Taps land on the entity's centre in scene coordinates; the 500 ms idle lets the tap's
		// handling and any transition run before the caller asserts.
		float[] at = button.getSceneCenterCoordinates();
		Start.tap(activity, at[0], at[1]);
		Start.idleMillis(500);
	}

	static void tapPoint(MainActivity activity, MapNode point) {
		// A map point's centre is local to the node, so it is converted to scene coordinates
		// before tapping.
		float[] p = point.convertLocalToSceneCoordinates(point.getCenterX(), point.getCenterY());
		Start.tap(activity, p[0], p[1]);
		Start.idleMillis(500);
	}

	/**
	 * The default is true, so a key that was never written reads as still locked; only a saved
	 * false passes an assertFalse.
	 */
	static boolean saved(String key) {
		return RuntimeEnvironment.getApplication().getSharedPreferences("WORLD_GAME", 0).getBoolean(key, true);
	}

	/** A returning player's Ready opens the district map (17); a tap on a level point shows "N.Name" in the right panel. */
	@Test
	public void returningPlayerReachesTheMapAndATapOnALevelPointShowsThatLevel() throws Exception {
		MainActivity activity = openMap();
		MapScene map = child(SceneManager.getScene3(17), MapScene.class);
		MapSelectPanel panel = child(SceneManager.getScene3(17), MapSelectPanel.class);
		MapNode point = map.getPoint(map.currentMap, 1);
		// The panel numbers levels from 1, so level index 1 shows as "2.Name".
		String expected = "2." + WorldProgress.get().getDistrict(map.currentMap).getLevel(1).getName();
		assertFalse(shows(panel, expected));
		tapPoint(activity, point);
		assertTrue(expected, shows(panel, expected));
	}

	/** A locked level's Unlock costs its wins required in cash and saves it unlocked; Deploy then opens the loadout (20). */
	@Test
	public void unlockingALockedLevelWithCashThenDeployOpensTheLoadout() throws Exception {
		MainActivity activity = openMap();
		MapScene map = child(SceneManager.getScene3(17), MapScene.class);
		MapSelectPanel panel = child(SceneManager.getScene3(17), MapSelectPanel.class);
		Mission2 level = WorldProgress.get().getDistrict(0).getLevel(1);
		assertTrue(level.isLocked());
		// The 10 added cash is meant to cover the level's wins-required price; the price is read
		// from the level, not fixed here.
		GameData.getInstance().addCash(10);
		int cash = GameData.getInstance().getCashAmount();
		tapPoint(activity, map.getPoint(0, 1));
		// On a locked level the first Deploy tap unlocks it; the second, below, deploys.
		tap(activity, panel.getDeployButton());
		assertEquals(cash - level.getWinsRequired(), GameData.getInstance().getCashAmount());
		assertFalse(saved("KEY_MISSION_0_1_LOCKED"));
		tap(activity, panel.getDeployButton());
		Start.waitFor(() -> SceneManager.isCurrentScene(20), 10);
		assertTrue(SceneManager.isCurrentScene(20));
	}

	/** A sideways drag pages to the next district; its Unlock costs (required stars - stars + 1) x 5 cash and saves it. */
	@Test
	public void draggingPagesToTheNextDistrictWhichUnlocksWithCash() throws Exception {
		MainActivity activity = openMap();
		MapScene map = child(SceneManager.getScene3(17), MapScene.class);
		MapSelectPanel panel = child(SceneManager.getScene3(17), MapSelectPanel.class);
		BoardDragArea area = child(map, BoardDragArea.class);
		assertEquals(0, map.currentMap);
		// The placeholder frame is too small for a real drag, so the area's own handler gets local coordinates.
		float y = 100, x = 300;
		// A drag 100 to the left, from x 300 to 200, pages forward by one district, from 0 to 1.
		area.onAreaTouched(TouchEvent.obtain(x, y, TouchEvent.ACTION_DOWN, 0, null), x, y);
		area.onAreaTouched(TouchEvent.obtain(x - 100, y, TouchEvent.ACTION_MOVE, 0, null), x - 100, y);
		area.onAreaTouched(TouchEvent.obtain(x - 100, y, TouchEvent.ACTION_UP, 0, null), x - 100, y);
		// Paging animates, so currentMap is read only after a second of idling.
		Start.idleMillis(1000);
		assertEquals(1, map.currentMap);
		Mission district = WorldProgress.get().getDistrict(1);
		assertTrue(shows(panel, district.getName()));

		// For example, 3 required stars and 1 completed give (3 - 1 + 1) x 5 = 15 cash.
		int cost = (district.getRequiredStars() - WorldProgress.get().getCompletedCount() + 1) * 5;
		GameData.getInstance().addCash(cost);
		int cash = GameData.getInstance().getCashAmount();
		tap(activity, panel.getDeployButton());
		assertEquals(cash - cost, GameData.getInstance().getCashAmount());
		assertFalse(district.checkLocked());
		assertFalse(saved("KEY_MISSION_CITY_1_LOCKED"));
	}

	/** Unlock short of cash pushes the not-enough dialog (30) on the map (17) and charges nothing. */
	@Test
	public void unlockShortOfCashPushesNotEnoughOnTheMap() throws Exception {
		MainActivity activity = openMap();
		MapScene map = child(SceneManager.getScene3(17), MapScene.class);
		MapSelectPanel panel = child(SceneManager.getScene3(17), MapSelectPanel.class);
		// Adding the negative of the balance leaves exactly zero cash.
		GameData.getInstance().addCash(-GameData.getInstance().getCashAmount());
		tapPoint(activity, map.getPoint(0, 1));
		tap(activity, panel.getDeployButton());
		// The dialog is attached as the map's child scene, so 17 stays the current scene.
		assertSame(SceneManager.getScene3(30), SceneManager.getScene3(17).getChildScene());
		assertEquals(0, GameData.getInstance().getCashAmount());
		assertTrue(saved("KEY_MISSION_0_1_LOCKED"));
	}

	/** Quit on the map plays the outro and returns to the main menu (11). */
	@Test
	public void quitReturnsToTheMainMenu() throws Exception {
		MainActivity activity = openMap();
		Start.tapField(activity, SceneManager.getScene3(17), "backButton");
		Start.waitFor(() -> SceneManager.isCurrentScene(11), 10);
		assertTrue(SceneManager.isCurrentScene(11));
	}
}
