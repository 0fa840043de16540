package com.dalrano.game.zombieage2.billing;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;

/**
 * A finished purchase goes on to verification; a failed or cancelled one is reported to the
 * current listener.
 */
class PurchaseFinishedListener implements IabHelper.OnIabPurchaseFinishedListener {
	final PurchaseManager owner;

	PurchaseFinishedListener(PurchaseManager owner) {
		this.owner = owner;
	}

	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
		// Only a success goes on to handlePurchase. Any other result, failed or cancelled, sends
		// the same message, and nothing is reported when no listener is set.
		if (result.isSuccess()) {
			owner.handlePurchase(purchase);
		} else {
			if (owner.listener != null) {
				owner.listener.onPromoTap("Purchase failed");
			}
		}
	}
}
