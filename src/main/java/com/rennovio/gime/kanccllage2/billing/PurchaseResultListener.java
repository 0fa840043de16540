/*
 * Acts on the verification result: a verified purchase is consumed, and every other result is
 * turned into a text message for the purchase's sink.
 */
package com.rennovio.gime.kanccllage2.billing;

import com.android.vending.billing.util.Purchase;
import com.renrira.game.network.PurchaseVerifier.Callback2;
import com.renrira.game.network.PurchaseVerifier.VerifyResult;

class PurchaseResultListener implements Callback2 {
    final BillingManager manager;

    PurchaseResultListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onVerified(VerifyResult result, String msg, Purchase target) {
        if (result == VerifyResult.OK) {
            // Consumption runs asynchronously and ends in manager.consumeListener, which reports
            // to the sink; until it succeeds the item stays owned, so the next attempt finds it in
            // the inventory and verifies it again.
            manager.helper.consumeAsync(target, manager.consumeListener);
        } else {
            String text;
            switch (result) {
                case InvalidValue:
                    text = "Invalid value, IAB might be hacked.";
                    break;
                case WrongRequest:
                    text = "Wrong verification request.";
                    break;
                case ResultError:
                    text = "Verification result error.";
                    break;
                case PackageNotFound:
                    text = "Package or product not found.";
                    break;
                case ServerError:
                    text = "Verification server error.";
                    break;
                // Any VerifyResult value without its own case gets this generic text.
                default:
                    text = "Verification failed.";
                    break;
            }
            if (manager.listener != null) manager.listener.post(text);
        }
    }
}
