package com.dalrano.game.zombieage2.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.util.IabHelper;
import com.badlogic.gdx.utils.Array;
import com.dalrano.game.config.GameConfig;
import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.zombieage2.MainActivity;
import com.dalrano.game.zombieage2.Start;
import com.dalrano.game.zombieage2.card.view.CashPackShopItem;
import com.dalrano.game.zombieage2.card.view.FreeStuffCard;
import com.dalrano.game.zombieage2.card.view.RewardAdShopItem;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.hud.CoinBuyButton;
import com.dalrano.game.zombieage2.j.screen.shop.BankView;
import com.dalrano.game.zombieage2.upgrade.Weapon;
import com.dalrano.game.zombieage2.utils.DataSave;
import com.dalrano.game.zombieage2.utils.HotDealManager;
import com.dalrano.game.zombieage2.utils.SlidingGallery;
import com.tapjoy.TapjoyConnect;

import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/**
 * Robolectric runs of the free stuff, free cash, sale-off, hot deal and bank screens.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferTest {

	/**
	 * Returns null when no card has that name.
	 */
	private static FreeStuffCard card(FreeStuffScene scene, String name) throws Exception {
		RewardListAdapter list = (RewardListAdapter) Start.field(scene, "rewardList");
		for (int i = 0; i < list.size(); i++) {
			FreeStuffCard card = (FreeStuffCard) list.obtainAt(i);
			if (card.getData().name.equals(name)) {
				return card;
			}
		}
		return null;
	}

	/** A returning player's Free on the map (17): the free stuff (39). */
	static FreeStuffScene openFreeStuff(MainActivity activity) throws Exception {
		GameData.getInstance().completeTutorial();
		Start.openMap(activity);
		Start.tapField(activity, SceneManager.getScene3(17), "freeButton");
		Start.waitFor(() -> SceneManager.isCurrentScene(39), 10);
		Start.idleMillis(1500);
		return (FreeStuffScene) SceneManager.getScene3(39);
	}

	/** Taps the button of the named free-stuff card, dragged into the card list's window first. */
	static void tapCard(MainActivity activity, FreeStuffScene scene, String name) throws Exception {
		IEntity button = (IEntity) Start.field(card(scene, name), "button");
		// The reveal drags the rewardPanel gallery, not the rewardList adapter that holds the
		// cards.
		Start.reveal(activity, (SlidingGallery<?>) Start.field(scene, "rewardPanel"), button);
		Start.tapCentre(activity, button);
		Start.idleMillis(200);
	}

	@Test
	public void freeStuffLikePaysCoinsVideoHasNoneAndGiftCodeOpens40() throws Exception {
		MainActivity activity = Start.launch();
		FreeStuffScene scene = openFreeStuff(activity);

		// no ad network ever has a video: after the 1-3 s fetch the card offers Try again
		FreeStuffCard video = card(scene, "Video Ads");
		Text description = (Text) Start.field(video, "descriptionText");
		// getText is a CharSequence, hence contentEquals rather than equals.
		Start.waitFor(() -> "No video available".contentEquals(description.getText()), 10);
		assertEquals("No video available", description.getText().toString());

		// Facebook: +500 coins once, liked saved
		int coins = GameData.getInstance().getCoinAmount();
		tapCard(activity, scene, "Facebook");
		assertEquals(coins + 500, GameData.getInstance().getCoinAmount());
		assertTrue(GameData.getInstance().isLiked());
		// A second tap pays nothing: the like is paid only once.
		tapCard(activity, scene, "Facebook");
		assertEquals(coins + 500, GameData.getInstance().getCoinAmount());

		tapCard(activity, scene, "Gift Code");
		Start.waitFor(() -> SceneManager.isCurrentScene(40), 10);
		assertTrue(SceneManager.isCurrentScene(40));
	}
	/** Tapjoy points earned on the offer wall are paid as cash on entering the map (17), announced by 36. */
	@Test
	public void tapjoyPointsBecomeCashAndFreeCashShowsOnEnteringTheMap() throws Exception {
		MainActivity activity = Start.launch();
		GameData.getInstance().completeTutorial();
		// The Tapjoy points set here are what DataSave reports as gems.
		TapjoyConnect.setTapPoints(7);
		assertEquals(7, DataSave.getInstance().getGemCount());
		int cash = GameData.getInstance().getCashAmount();

		Start.openMap(activity);
		assertTrue(SceneManager.getScene3(17).getChildScene() instanceof FreeCashScene);
		Text received = (Text) Start.field(SceneManager.getScene3(17).getChildScene(), "receivedText");
		assertTrue(received.getText().toString().matches("You just received +7"));
		assertEquals(cash + 7, GameData.getInstance().getCashAmount());
		// Once paid as cash, the points are used up and the gem count returns to 0.
		assertEquals(0, DataSave.getInstance().getGemCount());
	}
	/**
	 * The player's death (standing among the zombies) in a returning player's level, started from the map's Deploy and
	 * the loadout's Ready, opens 15 over 10 (J10); with play time >= 10, server time and no offer for a day, the
	 * third death stacks the sale-off 44 on 15. GameConfig's own debug switch hdGraphicEnabled makes the game's 1-in-6
	 * and weapon-count rolls certain (no seed survives the seconds of play).
	 */
	private static WeaponSaleScene saleOffOnGameOver(MainActivity activity) throws Exception {
		GameData.getInstance().completeTutorial();
		RGame.getContext().getGameRef().showScreen(10);
		// a weapon unlocked early in the shop (J12 Unlock) but not bought, stronger than the starting grenade
		Weapon.forId(26).setUnlocked(true);
		// The sale needs server time, so the map is not opened before it arrives.
		Start.waitFor(() -> GameData.getInstance().currentTimeMillis() > 0, 10);
		Start.openMap(activity);
		Start.deploy(activity);
		Start.startMission(activity);
		// The switch is turned on only after the mission starts; finally turns it off even when
		// the wait fails, so later tests run without it.
		GameConfig.hdGraphicEnabled = true;
		try {
			Start.waitFor(() -> SceneManager.getScene3(15).getChildScene() instanceof WeaponSaleScene, 60);
		} finally {
			GameConfig.hdGraphicEnabled = false;
		}
		assertTrue(SceneManager.getScene3(15).getChildScene() instanceof WeaponSaleScene);
		Start.idleMillis(1000);
		return (WeaponSaleScene) SceneManager.getScene3(15).getChildScene();
	}

	@SuppressWarnings("unchecked")
	private static void tapYes(MainActivity activity, WeaponSaleScene sale) throws Exception {
		// Button 0 is Yes.
		Start.tapCentre(activity, ((Array<TouchButton>) Start.field(sale, "buttons")).get(0));
		Start.idleMillis(500);
	}

	@Test
	public void saleOffYesBuysTheWeaponForItsOfferPrice() throws Exception {
		MainActivity activity = Start.launch();
		WeaponSaleScene sale = saleOffOnGameOver(activity);
		// Precondition for the purchase: a positive offer price and a weapon not yet bought.
		assertTrue(sale.discountedCost > 0 && sale.weapon.getLevel() == 0);
		// Adding 3 above the price shows the exact charge: a price of 40 gets 43 cash, leaving 3.
		GameData.getInstance().addCash(sale.discountedCost + 3);
		tapYes(activity, sale);
		assertEquals(3, GameData.getInstance().getCashAmount());
		// After the purchase the weapon's level equals the sale's slot.
		assertEquals(sale.slot, sale.weapon.getLevel());
	}

	@Test
	public void saleOffShortOfCashOpensNotEnough() throws Exception {
		MainActivity activity = Start.launch();
		WeaponSaleScene sale = saleOffOnGameOver(activity);
		tapYes(activity, sale);
		assertTrue(sale.getChildScene() instanceof NotEnoughScene);
		// Cash stays 0: nothing is charged when the player is short.
		assertEquals(0, GameData.getInstance().getCashAmount());
		assertTrue(sale.weapon.getLevel() == 0);
	}
	/** A returning player's coin icon on the map (17): the bank (29). */
	private static void openBank(MainActivity activity) throws Exception {
		GameData.getInstance().completeTutorial();
		Start.openMap(activity);
		Start.tapCentre(activity, ((CoinBuyButton) Start.field(SceneManager.getScene3(17), "coinIcon")).getButton());
		Start.waitFor(() -> SceneManager.isCurrentScene(29), 10);
		Start.idleMillis(2000);
		assertTrue(SceneManager.isCurrentScene(29));
	}

	private static Text bankPanelText(String name) throws Exception {
		// The texts sit two panels deep: scene 29's panel, then that panel's own panel.
		Object bank = Start.field(SceneManager.getScene3(29), "panel");
		Object panel = Start.field(bank, "panel");
		return (Text) Start.field(panel, name);
	}

	/**
	 * After the server time a returning player (play time >= 10) gets a first hot deal, offered (45) over the map as it
	 * opens; its More opens the bank (29), whose panel counts the deal down.
	 */
	@Test
	@SuppressWarnings("unchecked")
	public void hotDealAfterServerTimeShowsItsCountdownInTheBank() throws Exception {
		MainActivity activity = Start.launch();
		GameData.getInstance().completeTutorial();
		RGame.getContext().getGameRef().showScreen(10);
		activity.onGainFocus();
		Start.waitFor(() -> HotDealManager.getInstance().getHotDeal() != null, 10);
		assertTrue(HotDealManager.getInstance().getHotDeal() != null);

		Start.openMap(activity);
		SpecialDealScene deal = (SpecialDealScene) SceneManager.getScene3(45);
		assertSame(deal, SceneManager.getScene3(17).getChildScene());
		TouchButton more = ((Array<TouchButton>) Start.field(deal, "buttons")).get(0);
		// The tap waits until the button's modifiers end, so it lands where the button comes to
		// rest.
		Start.waitFor(() -> more.getEntityModifierCount() == 0, 5);
		Start.tapCentre(activity, more);
		Start.waitFor(() -> SceneManager.isCurrentScene(29), 10);
		Start.idleMillis(2000);
		assertTrue(SceneManager.isCurrentScene(29));
		// With a deal the title is hidden and the timer shows; without one it is the other way
		// round.
		assertTrue(!bankPanelText("titleText").isVisible());
		assertTrue(bankPanelText("timerText").getText().toString().startsWith("Time Left: "));
	}

	/** Without a deal (fewer than 10 plays) the bank's panel offers "Free Cash!" instead. */
	@Test
	public void noHotDealShowsFreeCash() throws Exception {
		openBank(Start.launch());
		assertEquals("Free Cash!", bankPanelText("titleText").getText().toString());
		assertTrue(bankPanelText("titleText").isVisible() && !bankPanelText("timerText").isVisible());
	}
	/** A paid cash pack tapped in the bank (29) goes to the game's verify server, which refuses it: nothing is granted. */
	@Test
	@SuppressWarnings("unchecked")
	public void paidCashPackRefusedByTheVerifyServerGrantsNothing() throws Exception {
		MainActivity activity = Start.launch();
		openBank(activity);
		// the first-purchase rewards (31) show over the bank until a first purchase; their back closes them
		IEntity back = (IEntity) Start.field(SceneManager.getScene3(31), "panel");
		// Same wait as for More: the back panel must stop moving before the tap.
		Start.waitFor(() -> back.getEntityModifierCount() == 0, 5);
		Start.tapCentre(activity, back);
		Start.waitFor(() -> !SceneManager.getScene3(29).hasChildScene(), 5);
		BankView bank = (BankView) Start.field(SceneManager.getScene3(29), "panel");
		CashPackShopItem pack = ((SlidingGallery<CashPackShopItem>) Start.field(bank, "itemList")).getItems().obtainAt(0);
		TouchButton buy = (TouchButton) Start.field(pack, "buyButton");
		Start.reveal(activity, (SlidingGallery<?>) Start.field(bank, "itemList"), buy);
		// Purchases report as paid only inside this block; finally turns that off even when the
		// wait fails.
		IabHelper.setPurchasesPaid(true);
		try {
			Start.tapCentre(activity, buy);
			Start.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10);
		} finally {
			IabHelper.setPurchasesPaid(false);
		}
		assertEquals("Invalid value, IAB might be hacked.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, GameData.getInstance().getCashAmount());
		assertEquals(0, GameData.getInstance().getCoinAmount());
		// The refused purchase is not counted as a paid one either.
		assertEquals(0, DataSave.getInstance().getIapPaidQuantity());
	}
}
