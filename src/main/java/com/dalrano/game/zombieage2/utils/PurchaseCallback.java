/*
 * Handles one hot-deal purchase. On progress it reports success to the HotDealManager listener,
 * forwards the event to BankView's listener, flags the deal purchased in DataSave and logs it.
 * Taps are only forwarded.
 */
package com.dalrano.game.zombieage2.utils;

import com.dalrano.game.fw.PromoListener;
import com.dalrano.game.zombieage2.data.StoreItem;
import com.dalrano.game.zombieage2.j.screen.shop.BankView;

class PurchaseCallback implements PromoListener{

	final HotDealManager owner;
	private final StoreItem hotDeal;

	PurchaseCallback(HotDealManager owner, StoreItem deal) {
		this.owner = owner;
		hotDeal = deal;
	}

	@Override
	public void onPromoProgress(String productId, float percentComplete) {
		if (owner.listener != null) {
			owner.listener.onPurchaseSuccess();
		}
		BankView.getPromoListener().onPromoProgress(productId, percentComplete);
		DataSave.getInstance().setHotDealPurchased(true);
		FlurryUtils.logHotDealPurchased(hotDeal);
	}

	@Override
	public void onPromoTap(String sku) {
		BankView.getPromoListener().onPromoTap(sku);
	}
}
