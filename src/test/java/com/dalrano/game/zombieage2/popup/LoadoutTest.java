package com.dalrano.game.zombieage2.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import android.view.MotionEvent;

import com.dalrano.game.framework.util.PrefsStore;
import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.MainActivity;
import com.dalrano.game.zombieage2.Start;
import com.dalrano.game.zombieage2.card.view.UpgradeCard;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.map2.MissionPanel;
import com.dalrano.game.zombieage2.utils.SlidingGallery;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadoutTest {

	static Object field(Class<?> type, Object owner, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	static void tap(MainActivity activity, IEntity e) {
		float[] at = e.getSceneCenterCoordinates();
		Start.tap(activity, at[0], at[1]);
	}

	/** Map Deploy → loadout (20): weapon slot 1 → 21, a tapped owned card is equipped in slot 1 (saved), back → 20, Ready → 26. */
	@Test
	@SuppressWarnings("unchecked")
	public void aWeaponPickedForASlotIsEquippedAndReadyStartsLoading() throws Exception {
		MainActivity activity = Start.launch();
		GameData.getInstance().completeTutorial();
		Start.openMap(activity);
		Start.deploy(activity);
		assertTrue(SceneManager.isCurrentScene(20));
		ReadyScene ready = (ReadyScene) SceneManager.getScene3(20);
		MissionPanel weapons = (MissionPanel) field(ReadyScene.class, ready, "readyButton");
		tap(activity, weapons.getSlot(1));
		Start.idleMillis(1500);
		assertTrue(SceneManager.isCurrentScene(21));

		WeaponSelectScene2 select = (WeaponSelectScene2) SceneManager.getScene3(21);
		SlidingGallery<UpgradeCard> list = (SlidingGallery<UpgradeCard>) field(WeaponSelectScene2.class, select, "weaponList");
		int pick = -1;
		for (int i = 0; i < list.getItems().size() && pick < 0; i++) {
			UpgradeCard c = list.getItems().obtainAt(i);
			if (c.getUpgrade().getLevel() > 0 && GameData.getInstance().getStats().findSlotOfWeapon(c.getUpgrade().getId()) == -1) pick = i;
		}
		int id = list.getItems().obtainAt(pick).getUpgrade().getId();
		// A card past the right edge is dragged in: along the strip under the cards, held still before release.
		for (int i = 0; i < 5 && list.getItems().obtainAt(pick).getSceneCenterCoordinates()[0] > RGame.CAMERA_WIDTH; i++) {
			Start.touch(activity, MotionEvent.ACTION_DOWN, 300, 200);
			for (int x = 290; x >= 150; x -= 10) {
				Start.touch(activity, MotionEvent.ACTION_MOVE, x, 200);
				Start.idleMillis(20);
			}
			Start.idleMillis(300);
			Start.touch(activity, MotionEvent.ACTION_UP, 150, 200);
			Start.idleMillis(1000);
		}
		tap(activity, list.getItems().obtainAt(pick));
		Start.idleMillis(300);
		assertEquals(1, GameData.getInstance().getStats().findSlotOfWeapon(id));
		assertEquals(id, new PrefsStore(RGame.getContext(), "GAME_DATA").getInt("WEAPON_BAG_GAME_1", -1));

		tap(activity, (IEntity) field(HomeScene.class, select, "backButton"));
		Start.waitFor(() -> SceneManager.isCurrentScene(20), 5);
		assertTrue(SceneManager.isCurrentScene(20));

		Start.idleMillis(1000);
		tap(activity, (IEntity) field(ReadyScene.class, ready, "startButton"));
		Start.waitFor(() -> SceneManager.isCurrentScene(26), 5);
		assertTrue(SceneManager.isCurrentScene(26));
	}

	/**
	 * Loadout (20) reached by Deploy on the map: boost slot 3 opens 22 and back; boost slot 2 opens 22 again, and a tap
	 * on the Iron Suit card (a card the shorter first list left out) equips it in slot 2, as saved.
	 */
	@Test
	@SuppressWarnings("unchecked")
	public void aBoostCardEquipsIntoTheTappedSlot() throws Exception {
		MainActivity activity = Start.launch();
		GameData.getInstance().completeTutorial();
		var bag = GameData.getInstance().getInventory();
		for (int id : new int[] {3, 8, 9}) {
			bag.getItemById(id).setElapsed(1);
		}
		bag.equipItem(3, 0);
		bag.equipItem(8, 1);
		tap(activity, (IEntity) field(MainMenuScreen.class, SceneManager.getScene3(11), "readyButton"));
		Start.waitFor(() -> SceneManager.isCurrentScene(17) || SceneManager.isCurrentScene(18), 20);
		if (SceneManager.isCurrentScene(18)) {
			Start.idleMillis(1500);
			tap(activity, (IEntity) field(HomeScene.class, SceneManager.getScene3(18), "backButton"));
			Start.waitFor(() -> SceneManager.isCurrentScene(17), 20);
		}
		Start.idleMillis(1500);
		IEntity map = SceneManager.getScene3(17);
		for (int i = 0; i < map.getChildCount(); i++) {
			if (map.getChildByIndex(i) instanceof com.dalrano.game.zombieage2.map2.MapSelectPanel) {
				tap(activity, ((com.dalrano.game.zombieage2.map2.MapSelectPanel) map.getChildByIndex(i)).getDeployButton());
			}
		}
		Start.waitFor(() -> SceneManager.isCurrentScene(20), 10);
		Start.idleMillis(1500);
		MissionPanel boosts = (MissionPanel) field(ReadyScene.class, SceneManager.getScene3(20), "resumeButton");
		WeaponSelectScene select = (WeaponSelectScene) SceneManager.getScene3(22);
		tap(activity, boosts.getSlot(2));
		Start.waitFor(() -> SceneManager.isCurrentScene(22), 5);
		Start.idleMillis(1500);
		tap(activity, (IEntity) field(HomeScene.class, select, "backButton"));
		Start.waitFor(() -> SceneManager.isCurrentScene(20), 5);
		Start.idleMillis(1500);
		tap(activity, boosts.getSlot(1));
		Start.waitFor(() -> SceneManager.isCurrentScene(22), 5);
		Start.idleMillis(1500);

		var list = (SlidingGallery<com.dalrano.game.zombieage2.card.view.WeaponCard>) field(WeaponSelectScene.class, select, "weaponList");
		for (int i = 0; i < list.getItems().size(); i++) {
			var card = list.getItems().obtainAt(i);
			if (((com.dalrano.game.zombieage2.data.boost.BoostItem) field(card.getClass(), card, "itemData")).getBoostId() == 9) {
				tap(activity, card);
			}
		}
		Start.idleMillis(300);
		PrefsStore saved = new PrefsStore(RGame.getContext(), "GAME_DATA");
		assertEquals(9, saved.getInt("ITEM_BAG_GAME_1", -1));
		assertEquals(-1, saved.getInt("ITEM_BAG_GAME_2", -1));
	}
}
