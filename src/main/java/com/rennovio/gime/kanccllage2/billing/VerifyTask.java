/*
 * A Runnable that BillingManager.verifyPurchase posts to the UI thread; it sends one purchase and
 * the app's package name to PurchaseVerifier.
 */
package com.rennovio.gime.kanccllage2.billing;

import com.android.vending.billing.util.Purchase;
import com.renrira.game.network.PurchaseVerifier;

class VerifyTask implements Runnable {
    final BillingManager manager;
    private final Purchase purchase;

    VerifyTask(BillingManager manager, Purchase purchase) {
        this.manager = manager;
        this.purchase = purchase;
    }

    @Override
    public void run() {
        // The result comes back through manager.verifyCallback, which is a PurchaseResultListener.
        PurchaseVerifier.verify(manager.activity.getPackageName(), purchase, manager.verifyCallback);
    }
}
