// Stand-in for Google Mobile Ads (com.google.android.gms.ads): the banner view. No ad is ever available, so it
// stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	private String mAdUnitId;
	private AdSize mAdSize;

	public AdView(Context pContext) {
		super(pContext);
	}

	public void setAdUnitId(String pAdUnitId) {
		mAdUnitId = pAdUnitId;
	}

	public void setAdSize(AdSize pAdSize) {
		mAdSize = pAdSize;
	}

	public AdSize getAdSize() {
		return mAdSize;
	}

	public void loadAd(AdRequest pRequest) {
		Log.i("AdView(stand-in)", "no banner ad available for " + mAdUnitId + " (" + mAdSize + ")");
	}

	public void destroy() {
	}
}
