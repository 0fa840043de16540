// Stand-in for the Vungle SDK (com.vungle.publisher): the SDK entry point. No ad is ever cached, so playAd tells the listener the ad is unavailable.
package com.vungle.publisher;

import android.content.Context;
import android.util.Log;

public class VunglePub {
	private static final String TAG = "VunglePub(stand-in)";
	private static final VunglePub sInstance = new VunglePub();

	private EventListener mEventListener;

	public static VunglePub getInstance() {
		return sInstance;
	}

	public boolean init(Context pContext, String pAppId) {
		Log.i(TAG, "init " + pAppId);
		return true;
	}

	public void setEventListener(EventListener pListener) {
		mEventListener = pListener;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public boolean isCachedAdAvailable() {
		return false;
	}

	public void playAd(AdConfig pConfig) {
		Log.i(TAG, "playAd " + pConfig + ": no ad available");
		if (mEventListener != null) {
			mEventListener.onAdUnavailable("No cached ad available");
		}
	}
}
