/*
 * Turns the verification server's JSON text into exactly one onVerified call per response. An
 * "error" key takes precedence over "result", and every failure path reports an empty product id.
 */
package com.dalrano.game.network;

import com.android.vending.billing.util.Purchase;

import com.dalrano.game.network.FormPoster.ResponseCallback;
import com.dalrano.game.network.PurchaseVerifier.VerifyCallback;
import com.dalrano.game.network.PurchaseVerifier.VerifyResult;

import org.json.JSONObject;

class VerifyResponseHandler implements ResponseCallback
{
	private VerifyCallback	callback;
	private final Purchase	purchase;

	VerifyResponseHandler(VerifyCallback callback, Purchase _purchase)
	{
		super();
		purchase = _purchase;
		this.callback = callback;
	}

	/**
	 * Maps the server's JSON reply to a VerifyResult and reports it to the callback.
	 */
	@Override
	public void onResponse(String response)
	{
		try
		{
			// A null body from a failed request, or text that is not JSON, throws here and is
			// caught below as ResultError.
			JSONObject json = new JSONObject(response);
			if (json.has("error"))
			{
				int errCode = json.optInt("error");
				// optInt returns 0 for a non-numeric error value, so it falls to default; for
				// example an error of 7 or "x" reports ServerError.
				switch (errCode)
				{
					case 99:
						callback.onVerified(VerifyResult.WrongRequest, "", purchase);
						break;
					case 1:
					case 2:
						callback.onVerified(VerifyResult.ResultError, "", purchase);
						break;
					case 3:
						callback.onVerified(VerifyResult.InvalidValue, "", purchase);
						break;
					case 4:
						callback.onVerified(VerifyResult.PackageNotFound, "", purchase);
						break;
					default:
						callback.onVerified(VerifyResult.ServerError, "", purchase);
						break;
				}
				return;
			}

			if (json.has("result"))
			{

				JSONObject result = json.optJSONObject("result");
				// The sku is looked up on the top-level object beside "result", not inside it. OK
				// therefore requires both an object-valued result and a top-level sku.
				if (result == null || !json.has("sku"))
				{
					callback.onVerified(VerifyResult.ResultError, "", purchase);
					return;
				}
				// The top-level sku string becomes the product id passed on with OK.
				callback.onVerified(VerifyResult.OK, json.optString("sku"), purchase);
				return;
			}
			else
			{
				callback.onVerified(VerifyResult.ResultError, "", purchase);
				return;
			}
		}
		catch (Exception e)
		{
			callback.onVerified(VerifyResult.ResultError, "", purchase);
			return;
		}
	}

}
