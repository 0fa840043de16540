/*
 * Tests the loadout (20) that the map's Deploy opens for a player who has completed the tutorial.
 * Two slot panels are read by field name: the weapon panel from readyButton and the boost panel
 * from resumeButton. Tapping a slot opens a selection scene, 21 for weapons or 22 for boosts,
 * whose SlidingGallery named weaponList holds the cards. Each equip is checked both in memory
 * (stats or inventory) and in the "GAME_DATA" PrefsStore under a key that ends in the slot index.
 * Between scene changes, fixed idles let slide animations finish so taps are not lost.
 */
package com.dalrano.game.zombieage2.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadoutTest {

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
		// The field named readyButton holds the weapon slot panel.
		MissionPanel weapons = (MissionPanel) Start.field(ready, "readyButton");
		Start.tapCentre(activity, weapons.getSlot(1));
		Start.idleMillis(1500);
		assertTrue(SceneManager.isCurrentScene(21));

		WeaponSelectScene2 select = (WeaponSelectScene2) SceneManager.getScene3(21);
		SlidingGallery<UpgradeCard> list = (SlidingGallery<UpgradeCard>) Start.field(select, "weaponList");
		// The search keeps the first card with a level above 0 that sits in no slot, which
		// findSlotOfWeapon reports as -1. The test needs at least one such card.
		int pick = -1;
		for (int i = 0; i < list.getItems().size() && pick < 0; i++) {
			UpgradeCard c = list.getItems().obtainAt(i);
			if (c.getUpgrade().getLevel() > 0 && GameData.getInstance().getStats().findSlotOfWeapon(c.getUpgrade().getId()) == -1) pick = i;
		}
		int id = list.getItems().obtainAt(pick).getUpgrade().getId();
		// reveal scrolls the gallery until the card is on screen; without it the centre tap could
		// miss.
		Start.reveal(activity, list, list.getItems().obtainAt(pick));
		Start.tapCentre(activity, list.getItems().obtainAt(pick));
		Start.idleMillis(300);
		assertEquals(1, GameData.getInstance().getStats().findSlotOfWeapon(id));
		// The key ends in the slot index, so putting a weapon in slot 1 saves it under
		// WEAPON_BAG_GAME_1.
		assertEquals(id, new PrefsStore(RGame.getContext(), "GAME_DATA").getInt("WEAPON_BAG_GAME_1", -1));

		Start.tapField(activity, select, "backButton");
		Start.waitFor(() -> SceneManager.isCurrentScene(20), 5);
		assertTrue(SceneManager.isCurrentScene(20));

		// The idle lets the loadout finish coming back before Ready is tapped.
		Start.idleMillis(1000);
		Start.tapField(activity, ready, "startButton");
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
		// Items 3, 8 and 9 are prepared, and 3 and 8 are equipped in slot indexes 0 and 1, so item
		// 9 is the one left for the test to equip.
		var bag = GameData.getInstance().getInventory();
		for (int id : new int[] {3, 8, 9}) {
			bag.getItemById(id).setElapsed(1);
		}
		bag.equipItem(3, 0);
		bag.equipItem(8, 1);
		Start.openMap(activity);
		Start.deploy(activity);
		MissionPanel boosts = (MissionPanel) Start.field(SceneManager.getScene3(20), "resumeButton");
		// The scene is fetched once and reused, since both openings below show this same instance.
		WeaponSelectScene select = (WeaponSelectScene) SceneManager.getScene3(22);
		// Slot index 2 is opened only to leave again; the card list tapped is the one bound by the
		// second opening, through slot index 1.
		Start.tapCentre(activity, boosts.getSlot(2));
		Start.waitFor(() -> SceneManager.isCurrentScene(22), 5);
		Start.idleMillis(1500);
		Start.tapField(activity, select, "backButton");
		Start.waitFor(() -> SceneManager.isCurrentScene(20), 5);
		Start.idleMillis(1500);
		Start.tapCentre(activity, boosts.getSlot(1));
		Start.waitFor(() -> SceneManager.isCurrentScene(22), 5);
		Start.idleMillis(1500);

		var list = (SlidingGallery<com.dalrano.game.zombieage2.card.view.WeaponCard>) Start.field(select, "weaponList");
		// The loop has no break, so it taps every card whose boost id is 9.
		for (int i = 0; i < list.getItems().size(); i++) {
			var card = list.getItems().obtainAt(i);
			if (((com.dalrano.game.zombieage2.data.boost.BoostItem) Start.field(card, "itemData")).getBoostId() == 9) {
				Start.tapCentre(activity, card);
			}
		}
		Start.idleMillis(300);
		PrefsStore saved = new PrefsStore(RGame.getContext(), "GAME_DATA");
		// Index 1 held item 8 before and holds 9 afterwards: the tapped card replaced the boost in
		// the slot that was opened.
		assertEquals(9, saved.getInt("ITEM_BAG_GAME_1", -1));
		// Slot index 2 stays empty at -1, which shows the first opening equipped nothing.
		assertEquals(-1, saved.getInt("ITEM_BAG_GAME_2", -1));
	}

	/** Loadout (20): weapon slot 1, back, weapon slot 0 rebinds 21's cards to a shifted list; only the flash bomb's (id 5) reads Blind for. */
	@Test
	@SuppressWarnings("unchecked")
	public void onlyTheFlashBombCardReadsBlindForAfterTheListShifts() throws Exception {
		MainActivity activity = Start.launch();
		GameData.getInstance().completeTutorial();
		Start.openMap(activity);
		Start.deploy(activity);
		MissionPanel weapons = (MissionPanel) Start.field(SceneManager.getScene3(20), "readyButton");
		WeaponSelectScene2 select = (WeaponSelectScene2) SceneManager.getScene3(21);
		SlidingGallery<UpgradeCard> list = (SlidingGallery<UpgradeCard>) Start.field(select, "weaponList");
		// Slot 1 is opened first, then slot 0, so the second pass checks the same gallery after it
		// has been rebound to a shifted list.
		for (int slot : new int[] {1, 0}) {
			Start.tapCentre(activity, weapons.getSlot(slot));
			Start.waitFor(() -> SceneManager.isCurrentScene(21), 5);
			Start.idleMillis(1500);
			for (int i = 0; i < list.getItems().size(); i++) {
				UpgradeCard card = list.getItems().obtainAt(i);
				// Every card is checked, so any card bound to the wrong label fails, not only the
				// card with id 5.
				assertEquals(card.getUpgrade().getId() == 5 ? "Blind for" : "Damage", ((Text) Start.field(card, "damageLabel")).getText().toString());
			}
			// Going back between passes makes the next slot tap open scene 21 again and rebind its
			// cards.
			Start.tapField(activity, select, "backButton");
			Start.waitFor(() -> SceneManager.isCurrentScene(20), 5);
			Start.idleMillis(1500);
		}
	}
}
