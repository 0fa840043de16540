/*
 * Reports the end of consuming a purchase to the manager's current PromoListener: on success it
 * passes the stored productId and price to onPromoProgress, and on failure it sends a retry
 * message through onPromoTap.
 */
package com.dalrano.game.zombieage2.billing;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;

class ConsumeFinishedListener implements IabHelper.OnConsumeFinishedListener {
	final PurchaseManager owner;

	ConsumeFinishedListener(PurchaseManager owner) {
		this.owner = owner;
	}

	@Override
	public void onConsumeFinished(Purchase purchase, IabResult result) {
		if (result.isSuccess()) {
			// The listener is the one PurchaseTask stored on the manager; when it is null the
			// result is dropped.
			if (owner.listener != null) {
				owner.listener.onPromoProgress(owner.productId, owner.price);
			}
		} else {
			if (owner.listener != null) {
				owner.listener.onPromoTap("Your purchase is completed, however there were a problem while consuming the purchase. Please try again (you do not have to pay again).");
			}
		}
	}
}
