/*
 * Runnable posted to the UI thread that sends a purchase and the app's package name to
 * PurchaseVerifier, whose answer goes to the manager's PurchaseResultListener.
 */
package com.dalrano.game.zombieage2.billing;

import com.android.vending.billing.util.Purchase;
import com.dalrano.game.network.PurchaseVerifier;

class PurchaseProcessor implements Runnable {
	final PurchaseManager owner;
	private final Purchase purchase;
	
	PurchaseProcessor(PurchaseManager owner, Purchase purchase) {
		this.owner = owner;
		this.purchase = purchase;
	}

	@Override
	public void run() {
		PurchaseVerifier.verifyPurchase(owner.activity.getPackageName(), purchase, owner.resultListener);
	}
}
