/*
 * Shop view that pairs a free-cash panel with a one-row scrolling grid of store cards placed to
 * its right, and holds the static purchase flow. The constructor builds a pool of ten cards whose
 * binding calls back into assignItemToTile. When the panel reports an item through
 * ItemSelectCallback, selectedItem is set, the pool is resized and that item is left out of the
 * grid. Tapping a card goes through ItemTapHandler to purchase2 and purchaseItem, which either
 * post straight to the shared PurchaseCallback in debug logging mode or hand the purchase to the
 * platform AdShower.
 */
package com.rennovio.gime.kanccllage2.ui.weapon;

import com.rennovio.gime.kanccllage2.cards.StoreItem;
import com.rennovio.gime.kanccllage2.ui.card.CashPackCard;
import com.rennovio.gime.kanccllage2.ui.card.FreeCashCard;
import com.rennovio.gime.kanccllage2.utils.FlurryUtils;
import com.rennovio.gime.kanccllage2.utils.PagedGrid;
import com.rennovio.gime.kanccllage2.utils.PooledObjectList;
import com.rennovio.gime.kanccllage2.view.base.BaseView;
import com.renrira.game.config.GameConfig;
import com.renrira.game.framework.AdShower;
import com.renrira.game.framework.MessageSink;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.DebugLog;

import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class BankView extends BaseView {

	private FreeCashCard bankPanel;
	PagedGrid<CashPackCard> itemScroll;

	public BankView() {
		bankPanel = new FreeCashCard();
		// Places the panel's left edge 360 scaled units left of screen centre, so a camera width
		// of 800 at factor 1 gives x = 40.
		float x = RGame.CAMERA_WIDTH * 0.5f - 360f * RGame.SCALE_FACTOR;
		bankPanel.setX(x);
		attachChild(bankPanel);

		bankPanel.getWatchButton().setListener(new PurchaseRefresher(this));
		// Remembers the resting x so that enter can slide the panel back to it after moving it
		// off-screen.
		panelX = bankPanel.getX();

		itemPool = new BankItemPool(this);
		// Starts with ten cards; ItemSelectCallback later resizes the pool to the store item
		// count, or one fewer when an item is selected.
		itemPool.resize(10);
		itemScroll = new BankItemScroll(this, 505f * RGame.SCALE_FACTOR, 335f * RGame.SCALE_FACTOR, RGame.vbo);
		itemScroll.setItems(itemPool);
		attachChild(itemScroll);
		// Puts the grid 5 scaled units right of the panel's right edge, at the top of this view.
		itemScroll.setPosition(x + bankPanel.getWidth() + 5f * RGame.SCALE_FACTOR, 0);
		itemScroll.initGestures(RGame.getContext());
	}

	/**
	 * Created lazily and shared by every bank view as the listener for each purchase started from
	 * a card tap.
	 */
	private static MessageSink purchaseListener;

	/**
	 * Builds the PurchaseCallback on the first call and returns that same instance on every later
	 * call.
	 */
	public static MessageSink getPurchaseListener() {
		if (purchaseListener != null) {
			return purchaseListener;
		}

		purchaseListener = new PurchaseCallback();
		return purchaseListener;
	}

	@Override
	public void show(Scene parent) {
		itemScroll.registerTouch(parent);

		PooledObjectList<CashPackCard> pool = itemScroll.getItems();
		int n = pool.getSize();
		for (int i = 0; i < n; i++) {
			CashPackCard cell = pool.getOrCreate(i);
			// Each card gets a handler bound to that card, so a tap buys whatever offer the card
			// shows at that moment.
			cell.setupButton(parent, new ItemTapHandler(this, cell));
		}

		bankPanel.attachToScene(parent);
	}

	@Override
	public void refresh() {
	}

	@Override
	public void reset() {
	}

	private float panelX;

	@Override
	public void enter(Callback<Void> onComplete, int state) {
		// Asks the panel for a reward item; when the callback runs, it stores the item as
		// selectedItem and rebuilds the grid without it.
		bankPanel.requestReward(new ItemSelectCallback(this));
		bankPanel.clearEntityModifiers();
		// Jumps the panel to just past the left edge, then eases it back to panelX over half a
		// second.
		bankPanel.setX(-bankPanel.getWidth());
		bankPanel.registerEntityModifier(new MoveXModifier(0.5f, bankPanel.getX(), panelX, EaseQuartOut.getInstance()));

		// With the bonus enabled, the grid scrolls to index 5 instead of to the first card.
		if (bonusEnabled) {
			itemScroll.animateToIndex(onComplete, 5);
		} else {
			itemScroll.animateToFirst(onComplete);
		}
	}

	@Override
	public void exit(Callback<Void> onComplete) {
		// Clears any running slide so the exit slide starts from the panel's current x.
		bankPanel.clearEntityModifiers();
		bankPanel.registerEntityModifier(new MoveXModifier(0.5f, bankPanel.getX(), -bankPanel.getWidth(), EaseQuartIn
				.getInstance()));

		itemScroll.animateToEnd(onComplete);
	}

	private boolean bonusEnabled;

	public void setBonusEnabled(boolean bonusEnabled) {
		this.bonusEnabled = bonusEnabled;
	}

	final PooledObjectList<CashPackCard> itemPool;

	/**
	 * Item left out of the grid; when it is null, every store item is shown.
	 */
	StoreItem selectedItem;

	// Binds the item at the given index, skipping the currently selected item.
	void assignItemToTile(CashPackCard target, int index) {
		int n = StoreItem.ALL_ITEMS.size;
		// skip becomes 1 once the loop passes the selected item, which shifts later indexes by
		// one. With items A, B, C, D and B selected, index 1 matches i = 2 and binds C.
		int skip = 0;
		for (int i = 0; i < n; i++) {
			StoreItem item = StoreItem.ALL_ITEMS.get(i);

			if (selectedItem != null && item == selectedItem)
				skip++;

			// A null entry at the matched position is not bound. An index with no match leaves the
			// card's earlier binding as it was.
			if (i == index + skip && item != null) {
				target.bind(item);
				break;
			}
		}
	}

	public static void purchase2(StoreItem item, MessageSink listener) {
		// Uses the cash bonus percent, or the coin bonus percent when the cash one is zero, and
		// then turns it into a fraction, so 20 becomes 0.2.
		float totalBonus_ = item.getCashBonusPercent();
		if (totalBonus_ == 0)
			totalBonus_ = item.getCoinBonusPercent();
		float totalBonus = totalBonus_ / 100;
		DebugLog.info("BankView::purchase() - discount = ", totalBonus);
		purchaseItem(item, listener, totalBonus);
	}

	public static void purchaseItem(StoreItem item, MessageSink listener, float totalBonus) {
		// The buy is logged before either path runs. In debug logging mode the result goes
		// straight to the listener, and if the listener is null nothing is posted.
		FlurryUtils.logBuy(item);

		if (GameConfig.debugLogging) {
			DebugLog.error("BankView::purchase() inCheatMode Successed");
			if (listener != null)
				listener.postDelayed(item.getPackageName(), totalBonus);
		} else {
			AdShower adShower = RGame.getContext().getAdShower();

			// With no AdShower available, the purchase only logs an error and the listener is
			// never called.
			if (adShower != null) {
				DebugLog.error("BankView::purchase() purchase called");
				adShower.showAd(item.getPackageName(), listener, totalBonus);
			} else {
				DebugLog.error("BankView::purchase() purchase called but iap not availuable");
			}
		}
	}

	// Returns the first item meeting the coin or cash requirement, else the best one found.
	public static StoreItem findItem(int mustHaveCoin, int mustHaveCash) {
		int n = StoreItem.ALL_ITEMS.size;
		// The fallbacks start from the ends of the list: maxItem from the first item and minItem
		// from the last. Each is replaced only by an item with strictly more coins or cash.
		StoreItem maxItem = StoreItem.ALL_ITEMS.get(0);
		StoreItem minItem = StoreItem.ALL_ITEMS.get(StoreItem.ALL_ITEMS.size - 1);
		// Coins are checked before cash for each item, so when both limits are positive, the first
		// item meeting either limit wins.
		for (int i = 0; i < n; i++) {
			StoreItem item = StoreItem.ALL_ITEMS.get(i);

			int totalCoins = item.getTotalCoins();
			if (mustHaveCoin > 0) {
				if (totalCoins >= mustHaveCoin)
					return item;
				if (maxItem.getTotalCoins() < totalCoins)
					maxItem = item;
			}

			int totalCash = item.getTotalCash();
			if (mustHaveCash > 0) {
				if (totalCash >= mustHaveCash)
					return item;
				if (minItem.getTotalCash() < totalCash)
					minItem = item;
			}
		}

		// When a coin limit was given, returns the coin-richest item, for example 500 out of 100,
		// 500 and 250 with a limit of 1000. Otherwise returns the cash-richest item, or the last
		// item when both limits are zero.
		return mustHaveCoin > 0 ? maxItem : minItem;
	}
}
