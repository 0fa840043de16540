/*
 * Sends a purchase's package name, SKU and token as form fields to the configured verify endpoint.
 * VerifyResponseHandler then turns the reply into one VerifyResult and passes it to VerifyCallback
 * together with the original Purchase.
 */
package com.dalrano.game.network;

import com.android.vending.billing.util.Purchase;
import com.dalrano.game.config.GameConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PurchaseVerifier
{
	public static interface VerifyCallback
	{
		void onVerified(VerifyResult result, String productId, Purchase purchase);
	}

	/**
	 * The outcome is chosen by VerifyResponseHandler: server error code 99 gives WrongRequest, 1
	 * or 2 gives ResultError, 3 gives InvalidValue, 4 gives PackageNotFound, and any other code
	 * gives ServerError.
	 */
	public enum VerifyResult
	{
		OK,
		WrongRequest,
		ServerError,
		ResultError,
		InvalidValue,
		PackageNotFound
	}

	public static void verifyPurchase(String packageName, Purchase purchase, VerifyCallback callback)
	{
		List<NameValuePair> formData = new ArrayList<NameValuePair>();
		formData.add(new BasicNameValuePair("package", packageName));
		formData.add(new BasicNameValuePair("sku", purchase.getSku()));
		formData.add(new BasicNameValuePair("token", purchase.getToken()));
		FormPoster.post(GameConfig.purchaseVerifyApiUrl, formData, new VerifyResponseHandler(callback, purchase));
	}
}
