// Stand-in for the AdColony SDK (com.jirbo.adcolony): SDK set-up and lifecycle. No ad is ever available, so no
// listener is ever told of an availability change or a reward.
package com.jirbo.adcolony;

import android.app.Activity;
import android.util.Log;

public class AdColony {
	private static final String TAG = "AdColony(stand-in)";

	public static void configure(Activity pActivity, String pClientOptions, String pAppId, String... pZoneIds) {
		Log.i(TAG, "configure " + pAppId + ", " + pZoneIds.length + " zone(s)");
	}

	public static void addV4VCListener(AdColonyV4VCListener pListener) {
	}

	public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener pListener) {
	}

	public static void pause() {
	}

	public static void resume(Activity pActivity) {
	}
}
