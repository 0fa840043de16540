package com.dalrano.game.zombieage2.j.screen.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import com.dalrano.game.framework.util.PrefsStore;
import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.widget.TouchButton;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** Boots and opens the shop (19) on its weapon tab; returns the weapon gallery. */
	@SuppressWarnings("unchecked")
	static SlidingGallery<UpgradeCard> openWeapons(MainActivity activity) throws Exception {
		SceneManager.showSceneById(19);
		Start.idleMillis(2000);
		assertTrue(SceneManager.isCurrentScene(19));
		Object tabs = field(SceneManager.getScene3(19), "tabs");
		return (SlidingGallery<UpgradeCard>) field(((Object[]) tabs)[0], "list");
	}

	static UpgradeCard buyableForCoins(SlidingGallery<UpgradeCard> list) {
		for (int i = 0; i < list.getItems().size(); i++) {
			Weapon w = list.getItems().obtainAt(i).getUpgrade();
			if (w.getLevel() == 0 && !w.isLocked() && !w.usesCash() && w.getPrice() > 0) {
				return list.getItems().obtainAt(i);
			}
		}
		return null;
	}

	/** Buy a weapon for coins (level 1, coins spent, saved), then Upgrade in popup 24 raises it one level. */
	@Test
	public void buyingAWeaponForCoinsThenUpgradingItRaisesItsLevel() throws Exception {
		MainActivity activity = Start.launch();
		UpgradeCard card = buyableForCoins(openWeapons(activity));
		Weapon weapon = card.getUpgrade();
		int price = weapon.getPrice();
		GameData.getInstance().addCoin(price + 100000);
		int coins = GameData.getInstance().getCoinAmount();

		TouchButton buy = (TouchButton) field(card, "button");
		card.onClick3(buy);
		assertEquals(1, weapon.getLevel());
		assertEquals(coins - price, GameData.getInstance().getCoinAmount());
		assertEquals(1, new PrefsStore(RGame.getContext(), "GAME_DATA").getInt(GameData.GUN_GAME_KEY + "_LEVEL_" + weapon.getId(), 0));

		int upgradePrice = weapon.getPrice();
		card.onClick3(buy);
		UpgradePopup popup = (UpgradePopup) SceneManager.getScene3(24);
		assertSame(popup, SceneManager.getScene3(19).getChildScene());
		Start.idleMillis(1500);
		float[] up = ((TouchButton) field(popup, "upgradeButton")).getSceneCenterCoordinates();
		Start.tap(activity, up[0], up[1]);
		Start.idleMillis(200);
		assertEquals(2, weapon.getLevel());
		assertEquals(coins - price - upgradePrice, GameData.getInstance().getCoinAmount());
	}
	/** A boost bought on the boost tab counts one more (saved as BOOST_GAME_<id>); a character bought for coins is unlocked and selected. */
	@Test
	@SuppressWarnings("unchecked")
	public void buyingABoostAddsOneAndBuyingACharacterSelectsIt() throws Exception {
		MainActivity activity = Start.launch();
		openWeapons(activity);
		Object[] tabs = (Object[]) field(SceneManager.getScene3(19), "tabs");
		GameData.getInstance().addCoin(1000000);
		GameData.getInstance().addCash(10000);

		WeaponCard boostCard = ((SlidingGallery<WeaponCard>) field(tabs[1], "itemList")).getItems().obtainAt(0);
		BoostItem boost = boostCard.getItem();
		int count = boost.getElapsed();
		boostCard.onClick3((TouchButton) field(boostCard, "buyButton"));
		assertEquals(count + 1, boost.getElapsed());
		assertEquals(count + 1, new PrefsStore(RGame.getContext(), "GAME_DATA").getInt("BOOST_GAME_" + boost.getBoostId(), -1));

		SlidingGallery<WeaponShopItem> chars = (SlidingGallery<WeaponShopItem>) field(tabs[2], "cardList");
		WeaponShopItem locked = null;
		for (int i = 0; i < chars.getItems().size() && locked == null; i++) {
			if (!chars.getItems().obtainAt(i).getWeapon().isUnlocked()) locked = chars.getItems().obtainAt(i);
		}
		locked.onClick3((TouchButton) field(locked, "selectButton"));
		assertTrue(locked.getWeapon().isUnlocked());
		assertEquals(locked.getWeapon().getId(), GameData.getInstance().getSelectedChar());
	}

	/** Buying a weapon with too few coins pushes NotEnoughScene (30) over the shop and leaves the weapon unowned. */
	@Test
	public void buyingAWeaponShortOfCoinsShowsNotEnough() throws Exception {
		MainActivity activity = Start.launch();
		UpgradeCard card = buyableForCoins(openWeapons(activity));
		GameData.getInstance().addCoin(card.getUpgrade().getPrice() - 1 - GameData.getInstance().getCoinAmount());

		card.onClick3((TouchButton) field(card, "button"));
		assertSame(SceneManager.getScene3(30), SceneManager.getScene3(19).getChildScene());
		assertEquals(0, card.getUpgrade().getLevel());
		assertEquals(card.getUpgrade().getPrice() - 1, GameData.getInstance().getCoinAmount());
	}
}
