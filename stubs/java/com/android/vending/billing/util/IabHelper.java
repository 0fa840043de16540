// Stand-in for Google's in-app billing sample utilities (com.android.vending.billing.util): the billing helper.
// Setup succeeds, the inventory is empty, and every purchase flow answers unpaid (cancelled by the user),
// unless a test's own call to setPurchasesPaid(true) makes it answer paid.
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

public class IabHelper {
	static final int RESPONSE_OK = 0;
	static final int RESPONSE_USER_CANCELLED = -1005;
	private static final String TAG = "IabHelper(stand-in)";

	private static volatile boolean sPurchasesPaid;
	private static int sTokenCount;

	private boolean mSetupDone;

	public IabHelper(Context pContext, String pBase64PublicKey) {
	}

	/** For tests only: makes every later purchase flow answer paid (true) or unpaid (false, the default). */
	public static void setPurchasesPaid(boolean pPaid) {
		sPurchasesPaid = pPaid;
	}

	/**
	 * Answers before returning, while the sample helper answers only after its billing service
	 * connects.
	 */
	public void startSetup(OnIabSetupFinishedListener pListener) {
		mSetupDone = true;
		Log.i(TAG, "startSetup: billing available");
		if (pListener != null) {
			pListener.onIabSetupFinished(new IabResult(RESPONSE_OK, "Setup successful."));
		}
	}

	public Inventory queryInventory(boolean pQuerySkuDetails, List<String> pMoreSkus) throws IabException {
		if (!mSetupDone) {
			throw new IabException("Billing helper is not set up.");
		}
		return new Inventory();
	}

	/**
	 * Answers on the activity's UI thread, as a real purchase screen would after it closes: unpaid (user
	 * cancelled) unless setPurchasesPaid(true) was called.
	 */
	public void launchPurchaseFlow(Activity pActivity, final String pSku, int pRequestCode, final OnIabPurchaseFinishedListener pListener) {
		if (!mSetupDone) {
			throw new IllegalStateException("IAB helper is not set up. Can't perform operation: launchPurchaseFlow");
		}
		final boolean paid = sPurchasesPaid;
		final String token = paid ? nextToken() : null;
		Log.i(TAG, "launchPurchaseFlow: " + pSku + (paid ? " paid" : " cancelled by the user"));
		pActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (pListener == null) {
					return;
				}
				if (paid) {
					pListener.onIabPurchaseFinished(new IabResult(RESPONSE_OK, "Success"), new Purchase(pSku, token));
				} else {
					pListener.onIabPurchaseFinished(new IabResult(RESPONSE_USER_CANCELLED, "User canceled."), null);
				}
			}
		});
	}

	private static synchronized String nextToken() {
		sTokenCount++;
		return "standin-token-" + sTokenCount;
	}

	/** No purchase screen is ever started here, so no activity result belongs to this helper. */
	public boolean handleActivityResult(int pRequestCode, int pResultCode, Intent pData) {
		return false;
	}

	/**
	 * Answers at once on the calling thread, while the sample helper consumes on a worker thread
	 * and answers through a handler.
	 */
	public void consumeAsync(Purchase pPurchase, OnConsumeFinishedListener pListener) {
		Log.i(TAG, "consumeAsync: " + (pPurchase == null ? null : pPurchase.getSku()));
		if (pListener != null) {
			pListener.onConsumeFinished(pPurchase, new IabResult(RESPONSE_OK, "Successful consume of sku " + (pPurchase == null ? null : pPurchase.getSku())));
		}
	}

	public void dispose() {
		mSetupDone = false;
	}

	public interface OnIabSetupFinishedListener {
		public void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		public void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		public void onConsumeFinished(Purchase purchase, IabResult result);
	}
}
