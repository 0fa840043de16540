// Stand-in for the AdColony SDK (com.jirbo.adcolony): a rewarded-video ad. No ad is ever available, so show() only ends the attempt.
package com.jirbo.adcolony;

import android.util.Log;

public class AdColonyV4VCAd extends AdColonyAd {
	private final String mZoneId;
	private AdColonyAdListener mListener;

	public AdColonyV4VCAd(String pZoneId) {
		mZoneId = pZoneId;
	}

	public AdColonyV4VCAd withListener(AdColonyAdListener pListener) {
		mListener = pListener;
		return this;
	}

	public void show() {
		Log.i("AdColony(stand-in)", "no video ad available in zone " + mZoneId);
		if (mListener != null) {
			mListener.onAdColonyAdAttemptFinished(this);
		}
	}
}
