/*
 * Runs one purchase attempt off the UI thread: an item that is owned but not yet consumed is sent
 * for verification, and otherwise the purchase flow is launched.
 */
package com.rennovio.gime.kanccllage2.billing;

import com.android.vending.billing.util.IabException;
import com.android.vending.billing.util.Inventory;
import com.renrira.game.framework.MessageSink;
import com.renrira.game.fw.support.DebugLog;

class PurchaseTask implements Runnable {
    final BillingManager manager;
    private final MessageSink callback;
    private final String productId;

    PurchaseTask(BillingManager manager, MessageSink listener, String productId) {
        this.manager = manager;
        this.callback = listener;
        this.productId = productId;
    }

    @Override
    public void run() {
        // Recording the sink and the product on the manager lets the asynchronous listeners that
        // follow report to this purchase.
        manager.listener = callback;
        manager.productId = productId;
        try {
            // A blocking call, which is why this code runs on its own thread; passing true also
            // fetches item details.
            Inventory inventory = manager.helper.queryInventory(true, null);
            if (inventory.hasPurchase(manager.productId)) {
                manager.verifyPurchase(inventory.getPurchase(manager.productId));
                return;
            }
        } catch (IabException e) {
            e.printStackTrace();
            if (manager.listener != null)
                manager.listener.post("There was a problem when contacting with Google Play service");
        }
        try {
            // Request code 0 identifies the result that handleActivityResult later passes to the
            // helper.
            manager.helper.launchPurchaseFlow(manager.activity, manager.productId, 0,
                    manager.purchaseFinishedListener);
        } catch (IllegalStateException e) {
            DebugLog.error("IAP::purchase() - error: ", e.getMessage());
        }
    }
}
