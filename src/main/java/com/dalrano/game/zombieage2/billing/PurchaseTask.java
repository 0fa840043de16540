/*
 * Worker-thread step of a purchase. It first records the caller's listener and product id on the
 * manager, where every later callback reads them, and then queries the inventory. An owned product
 * is handed to verification and the task stops there. Otherwise, including after a failed query,
 * the purchase flow is launched with request code 0 and the manager's purchase listener.
 */
package com.dalrano.game.zombieage2.billing;

import com.android.vending.billing.util.IabException;
import com.android.vending.billing.util.Inventory;
import com.dalrano.game.fw.PromoListener;
import com.dalrano.game.framework.util.DebugLog;

class PurchaseTask implements Runnable {
	final PurchaseManager owner;
	private final PromoListener listener;
	private final String productId;

	PurchaseTask(PurchaseManager owner, PromoListener listener, String productId) {
		this.owner = owner;
		this.listener = listener;
		this.productId = productId;
	}

	@Override
	public void run() {
		owner.listener = listener;
		owner.productId = productId;
		try {
			Inventory inventory = owner.helper.queryInventory(true, null);
			// an already owned product is verified and consumed instead of bought again
			if (inventory.hasPurchase(owner.productId)) {
				owner.handlePurchase(inventory.getPurchase(owner.productId));
				return;
			}
		} catch (IabException e) {
			e.printStackTrace();
			if (owner.listener != null) {
				owner.listener.onPromoTap("There was a problem when contacting with Google Play service");
			}
		}
		try {
			owner.helper.launchPurchaseFlow(owner.activity, owner.productId, 0, owner.purchaseFinishedListener);
		} catch (IllegalStateException e) {
			// This is only logged, and the listener is not told.
			DebugLog.error("IAP::purchase() - error: ", e.getMessage());
		}
	}
}
