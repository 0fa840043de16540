/*
 * Drives the shop scene (19) through simulated taps to check buying and upgrading weapons, buying
 * boosts and characters, and the not-enough dialog (30). openWeapons reaches the shop from the map
 * and hands back the weapon tab's gallery, and buyableForCoins picks a coin-priced, unowned,
 * unlocked weapon from it and scrolls it into view. Each test tops up the balance through GameData
 * and taps a button looked up by field name through Start.field. It then checks levels, balances,
 * the child scene over the shop and values saved in the GAME_DATA preferences.
 */
package com.dalrano.game.zombieage2.j.screen.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalrano.game.framework.util.PrefsStore;
import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.MainActivity;
import com.dalrano.game.zombieage2.Start;
import com.dalrano.game.zombieage2.card.view.UpgradeCard;
import com.dalrano.game.zombieage2.card.view.WeaponCard;
import com.dalrano.game.zombieage2.card.view.WeaponShopItem;
import com.dalrano.game.zombieage2.data.boost.BoostItem;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.popup.UpgradePopup;
import com.dalrano.game.zombieage2.upgrade.Weapon;
import com.dalrano.game.zombieage2.utils.SlidingGallery;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	/** A returning player's Shop on the map (17) opens the shop (19) on its weapon tab; returns the weapon gallery. */
	@SuppressWarnings("unchecked")
	static SlidingGallery<UpgradeCard> openWeapons(MainActivity activity) throws Exception {
		GameData.getInstance().completeTutorial();
		Start.openMap(activity);
		Start.tapField(activity, SceneManager.getScene3(17), "shopButton");
		// The scene switch is awaited for up to 10 s, then 2 s more pass before the tabs are read;
		// the assert fails the test if the wait timed out.
		Start.waitFor(() -> SceneManager.isCurrentScene(19), 10);
		Start.idleMillis(2000);
		assertTrue(SceneManager.isCurrentScene(19));
		// tabs is an array of tab objects: index 0 keeps the weapon gallery in its list field,
		// while the tests also use index 1 (boosts) and 2 (characters).
		Object tabs = Start.field(SceneManager.getScene3(19), "tabs");
		return (SlidingGallery<UpgradeCard>) Start.field(((Object[]) tabs)[0], "list");
	}

	/** The first weapon a player can buy for coins, brought into the gallery's window. */
	static UpgradeCard buyableForCoins(MainActivity activity, SlidingGallery<UpgradeCard> list) throws Exception {
		for (int i = 0; i < list.getItems().size(); i++) {
			Weapon w = list.getItems().obtainAt(i).getUpgrade();
			// Level 0 means not yet owned; locked, cash-priced and free weapons are skipped, so
			// the buy charges coins that can be checked against getPrice.
			if (w.getLevel() == 0 && !w.isLocked() && !w.usesCash() && w.getPrice() > 0) {
				Start.reveal(activity, list, (IEntity) Start.field(list.getItems().obtainAt(i), "button"));
				return list.getItems().obtainAt(i);
			}
		}
		// Returned when no weapon in the gallery fits; callers use the result directly.
		return null;
	}

	/** Buy a weapon for coins (level 1, coins spent, saved), then Upgrade in popup 24 raises it one level. */
	@Test
	public void buyingAWeaponForCoinsThenUpgradingItRaisesItsLevel() throws Exception {
		MainActivity activity = Start.launch();
		UpgradeCard card = buyableForCoins(activity, openWeapons(activity));
		Weapon weapon = card.getUpgrade();
		// Read before buying, because after the purchase getPrice is read again as the next
		// level's cost.
		int price = weapon.getPrice();
		// The margin covers both the buy and the later upgrade; the balance is read after the
		// addition, so the checks work from any starting amount.
		GameData.getInstance().addCoin(price + 100000);
		int coins = GameData.getInstance().getCoinAmount();

		Start.tapField(activity, card, "button");
		Start.idleMillis(200);
		assertEquals(1, weapon.getLevel());
		assertEquals(coins - price, GameData.getInstance().getCoinAmount());
		// With default 0 an unsaved level would read as unbought, so only a written 1 passes.
		assertEquals(1, new PrefsStore(RGame.getContext(), "GAME_DATA").getInt(GameData.GUN_GAME_KEY + "_LEVEL_" + weapon.getId(), 0));

		int upgradePrice = weapon.getPrice();
		// Tapping the card of an owned weapon opens the upgrade popup (24) as the shop's child
		// scene instead of buying again.
		Start.tapField(activity, card, "button");
		Start.idleMillis(200);
		UpgradePopup popup = (UpgradePopup) SceneManager.getScene3(24);
		assertSame(popup, SceneManager.getScene3(19).getChildScene());
		Start.idleMillis(1500);
		Start.tapField(activity, popup, "upgradeButton");
		Start.idleMillis(200);
		assertEquals(2, weapon.getLevel());
		// Both charges add up: a price of 500 and an upgrade of 800 leave coins - 1300.
		assertEquals(coins - price - upgradePrice, GameData.getInstance().getCoinAmount());
	}
	/** An owned weapon at its maximum level opens popup 24 with Upgrade showing max: a tap charges nothing and keeps the level. */
	@Test
	public void upgradingAMaxedWeaponChargesNothing() throws Exception {
		MainActivity activity = Start.launch();
		UpgradeCard card = buyableForCoins(activity, openWeapons(activity));
		Weapon weapon = card.getUpgrade();
		// Setting the level directly makes the card count as owned, so its tap opens the popup.
		weapon.setLevel(weapon.getMaxLevel());
		GameData.getInstance().addCoin(100000);
		int coins = GameData.getInstance().getCoinAmount();

		Start.tapField(activity, card, "button");
		Start.idleMillis(1700);
		UpgradePopup popup = (UpgradePopup) SceneManager.getScene3(24);
		assertSame(popup, SceneManager.getScene3(19).getChildScene());
		Start.tapField(activity, popup, "upgradeButton");
		Start.idleMillis(200);
		assertEquals(weapon.getMaxLevel(), weapon.getLevel());
		assertEquals(coins, GameData.getInstance().getCoinAmount());
	}

	/** A boost bought on the Boost tab counts one more (saved as BOOST_GAME_<id>); a character bought on the Character tab is unlocked and selected. */
	@Test
	@SuppressWarnings("unchecked")
	public void buyingABoostAddsOneAndBuyingACharacterSelectsIt() throws Exception {
		MainActivity activity = Start.launch();
		GameData.getInstance().addCoin(1000000);
		GameData.getInstance().addCash(10000);
		// Used only to reach the shop; the returned weapon gallery is not needed here.
		openWeapons(activity);
		Object[] tabs = (Object[]) Start.field(SceneManager.getScene3(19), "tabs");

		Start.tapField(activity, SceneManager.getScene3(19), "boostButton");
		Start.idleMillis(2000);
		// The boost tab keeps its gallery in itemList and the character tab (index 2) in cardList.
		SlidingGallery<WeaponCard> boosts = (SlidingGallery<WeaponCard>) Start.field(tabs[1], "itemList");
		WeaponCard boostCard = boosts.getItems().obtainAt(0);
		Start.reveal(activity, boosts, (IEntity) Start.field(boostCard, "buyButton"));
		BoostItem boost = boostCard.getItem();
		int count = boost.getElapsed();
		Start.tapField(activity, boostCard, "buyButton");
		Start.idleMillis(200);
		assertEquals(count + 1, boost.getElapsed());
		// Default -1 never equals count + 1, so a missing key fails the check.
		assertEquals(count + 1, new PrefsStore(RGame.getContext(), "GAME_DATA").getInt("BOOST_GAME_" + boost.getBoostId(), -1));

		Start.tapField(activity, SceneManager.getScene3(19), "characterButton");
		Start.idleMillis(2000);
		SlidingGallery<WeaponShopItem> chars = (SlidingGallery<WeaponShopItem>) Start.field(tabs[2], "cardList");
		WeaponShopItem locked = null;
		// The loop stops at the first character not yet unlocked.
		for (int i = 0; i < chars.getItems().size() && locked == null; i++) {
			WeaponShopItem c = chars.getItems().obtainAt(i);
			if (!c.getWeapon().isUnlocked()) locked = c;
		}
		Start.reveal(activity, chars, (IEntity) Start.field(locked, "selectButton"));
		Start.tapField(activity, locked, "selectButton");
		Start.idleMillis(200);
		assertTrue(locked.getWeapon().isUnlocked());
		assertEquals(locked.getWeapon().getId(), GameData.getInstance().getSelectedChar());
	}

	/** Buying a weapon with too few coins pushes NotEnoughScene (30) over the shop and leaves the weapon unowned; its No closes it, back on 19. */
	@Test
	public void buyingAWeaponShortOfCoinsShowsNotEnough() throws Exception {
		MainActivity activity = Start.launch();
		UpgradeCard card = buyableForCoins(activity, openWeapons(activity));
		// Sets the balance to one coin short: with a price of 500 and 1200 coins it adds -701,
		// leaving 499.
		GameData.getInstance().addCoin(card.getUpgrade().getPrice() - 1 - GameData.getInstance().getCoinAmount());

		Start.tapField(activity, card, "button");
		Start.idleMillis(200);
		assertSame(SceneManager.getScene3(30), SceneManager.getScene3(19).getChildScene());
		assertEquals(0, card.getUpgrade().getLevel());
		assertEquals(card.getUpgrade().getPrice() - 1, GameData.getInstance().getCoinAmount());

		IEntity no = (IEntity) Start.field(SceneManager.getScene3(30), "panel");
		// Waits for the panel's entity modifiers to end so the tap finds it in its final place.
		Start.waitFor(() -> no.getEntityModifierCount() == 0, 5);
		Start.tapCentre(activity, no);
		// Closing the dialog clears the shop's child scene, leaving 19 current.
		Start.waitFor(() -> SceneManager.getScene3(19).getChildScene() == null, 5);
		assertNull(SceneManager.getScene3(19).getChildScene());
		assertTrue(SceneManager.isCurrentScene(19));
	}
}
