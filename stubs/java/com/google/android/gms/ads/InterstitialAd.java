// Stand-in for Google Mobile Ads (com.google.android.gms.ads): the interstitial ad. No ad is ever available:
// every load fails with no fill and nothing is ever loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
	private String mAdUnitId;
	private AdListener mAdListener;

	public InterstitialAd(Context pContext) {
	}

	public void setAdUnitId(String pAdUnitId) {
		mAdUnitId = pAdUnitId;
	}

	public void setAdListener(AdListener pAdListener) {
		mAdListener = pAdListener;
	}

	/**
	 * Fails within the call, while the library answers later.
	 */
	public void loadAd(AdRequest pRequest) {
		Log.i("InterstitialAd(stand-in)", "no interstitial ad available for " + mAdUnitId);
		if (mAdListener != null) {
			mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
		}
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
