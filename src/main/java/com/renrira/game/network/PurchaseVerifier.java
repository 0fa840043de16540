/*
 * Sends a purchase's package name, SKU and token to a verification server and reports the outcome
 * through Callback2. verify only starts the request, and the callback runs later, after
 * PurchaseResponseHandler has read the reply.
 */
package com.renrira.game.network;

import com.android.vending.billing.util.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class PurchaseVerifier {
    private static final String BASE_URL = "https://verify.example/api/admob/4";

    public static void verify(String pkg, Purchase purchase, Callback2 callback2) {
        List nameValuePairs = new ArrayList();
        nameValuePairs.add(new BasicNameValuePair("package", pkg));
        nameValuePairs.add(new BasicNameValuePair("sku", purchase.getSku()));
        nameValuePairs.add(new BasicNameValuePair("token", purchase.getToken()));
        // The request goes to the literal URL written here; BASE_URL is not used in this call.
        RequestSender.send("https://verify.example/api/admob/zombie4", nameValuePairs, new PurchaseResponseHandler(callback2, purchase));
    }

    /**
     * Receives the verdict, the SKU from the reply (an empty string unless the result is OK) and
     * the purchase that was checked.
     */
    public interface Callback2 {
        public void onVerified(VerifyResult result, String sku, Purchase purchase);
    }

    public static enum VerifyResult {
        OK, WrongRequest, ServerError, ResultError, InvalidValue, PackageNotFound
    }
}
