// Stand-in for the Flurry analytics SDK (com.flurry.android): sessions and events are logged and dropped.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
	private static final String TAG = "FlurryAgent(stand-in)";

	public static void onStartSession(Context pContext, String pApiKey) {
		Log.i(TAG, "session start");
	}

	public static void onEndSession(Context pContext) {
		Log.i(TAG, "session end");
	}

	public static void logEvent(String pEventId) {
		Log.i(TAG, "event " + pEventId);
	}

	public static void logEvent(String pEventId, Map<String, String> pParameters) {
		Log.i(TAG, "event " + pEventId + " " + pParameters);
	}
}
