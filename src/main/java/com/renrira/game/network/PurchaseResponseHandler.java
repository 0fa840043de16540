/*
 * Turns the JSON reply of a purchase check into an onVerified call that carries a VerifyResult, a
 * SKU and the original purchase.
 */
package com.renrira.game.network;

import com.android.vending.billing.util.Purchase;

import org.json.JSONObject;

class PurchaseResponseHandler implements RequestSender.ResponseListener {
    private final Purchase purchase;
    private PurchaseVerifier.Callback2 listener;

    PurchaseResponseHandler(PurchaseVerifier.Callback2 listener, Purchase purchase) {
        this.purchase = purchase;
        this.listener = listener;
    }

    @Override
    public void onResponse(String response) {
        try {
            // A reply that is not valid JSON throws here, and the catch at the end reports it as
            // ResultError.
            JSONObject jObject = new JSONObject(response);
            if (jObject.has("error")) {
                // Error codes map as follows: 1 and 2 give ResultError, 3 gives InvalidValue, 4
                // gives PackageNotFound and 99 gives WrongRequest. Any other code gives
                // ServerError, including a value that is not a number, since optInt returns 0 for
                // it.
                switch (jObject.optInt("error")) {
                    case 1:
                        listener.onVerified(PurchaseVerifier.VerifyResult.ResultError, "", purchase);
                        break;
                    case 2:
                        listener.onVerified(PurchaseVerifier.VerifyResult.ResultError, "", purchase);
                        break;
                    case 3:
                        listener.onVerified(PurchaseVerifier.VerifyResult.InvalidValue, "", purchase);
                        break;
                    case 4:
                        listener.onVerified(PurchaseVerifier.VerifyResult.PackageNotFound, "", purchase);
                        break;
                    case 99:
                        listener.onVerified(PurchaseVerifier.VerifyResult.WrongRequest, "", purchase);
                        break;
                    default:
                        listener.onVerified(PurchaseVerifier.VerifyResult.ServerError, "", purchase);
                }
            } else if (!jObject.has("result")) {
                // A reply with neither an error field nor a result field counts as ResultError.
                listener.onVerified(PurchaseVerifier.VerifyResult.ResultError, "", purchase);
            } else {
                JSONObject result = jObject.optJSONObject("result");
                // Success needs a result object and a top-level sku field, and the sku passed on
                // is read from the top level, not from inside result.
                if (result != null && jObject.has("sku")) {
                    listener.onVerified(PurchaseVerifier.VerifyResult.OK, jObject.optString("sku"), purchase);
                } else {
                    listener.onVerified(PurchaseVerifier.VerifyResult.ResultError, "", purchase);
                }
            }
        } catch (Exception e) {
            // Any exception also reports ResultError with an empty sku.
            listener.onVerified(PurchaseVerifier.VerifyResult.ResultError, "", purchase);
        }
    }
}
