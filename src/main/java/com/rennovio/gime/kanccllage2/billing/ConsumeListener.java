/*
 * Receives the end of consuming a verified purchase and tells that purchase's MessageSink how it
 * went.
 */
package com.rennovio.gime.kanccllage2.billing;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;

class ConsumeListener implements IabHelper.OnConsumeFinishedListener {
    final BillingManager manager;

    ConsumeListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConsumeFinished(Purchase purchase, IabResult result) {
        if (result.isSuccess()) {
            // On success the sink gets the productId and price recorded for the current purchase;
            // on failure it gets a retry notice saying no second payment is needed.
            if (manager.listener != null) manager.listener.postDelayed(manager.productId, manager.price);
        } else {
            if (manager.listener != null)
                manager.listener.post("Your purchase is completed, however there were a problem while consuming the purchase. Please try again (you do not have to pay again).");
        }
    }
}
