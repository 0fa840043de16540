// Stand-in for the Tapjoy SDK (com.tapjoy): the offer-wall connection. Connecting succeeds; there are no offers and
// no full-screen ads; the point balance stays 0 unless a test's own call to setTapPoints sets it.
package com.tapjoy;

import android.content.Context;
import android.util.Log;

import java.util.Hashtable;

public class TapjoyConnect {
	private static final String TAG = "TapjoyConnect(stand-in)";
	private static final String CURRENCY_NAME = "points";
	/** Error code given when no full-screen ad is available. */
	private static final int ERROR_NO_AD = 1;

	private static TapjoyConnect sInstance;
	private static int sTapPoints;

	private TapjoyEarnedPointsNotifier mEarnedPointsNotifier;

	public static void requestTapjoyConnect(Context pContext, String pAppId, String pSecretKey, Hashtable<String, String> pFlags, TapjoyConnectNotifier pNotifier) {
		if (sInstance == null) {
			sInstance = new TapjoyConnect();
		}
		Log.i(TAG, "connected");
		if (pNotifier != null) {
			pNotifier.connectSuccess();
		}
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return sInstance;
	}

	/**
	 * For tests only: sets the player's point balance. A rise is reported to the earned-points notifier, as points
	 * earned on the offer wall would be.
	 */
	public static void setTapPoints(int pTotal) {
		int earned = pTotal - sTapPoints;
		sTapPoints = pTotal;
		if (earned > 0 && sInstance != null && sInstance.mEarnedPointsNotifier != null) {
			sInstance.mEarnedPointsNotifier.earnedTapPoints(earned);
		}
	}

	public void enableDisplayAdAutoRefresh(boolean pEnable) {
	}

	public void appPause() {
	}

	public void appResume() {
	}

	public void sendShutDownEvent() {
		Log.i(TAG, "shut down");
	}

	/**
	 * The balance comes within the call, from the local count, while the SDK asks its server and
	 * answers later.
	 */
	public void getTapPoints(TapjoyNotifier pNotifier) {
		if (pNotifier != null) {
			pNotifier.getUpdatePoints(CURRENCY_NAME, sTapPoints);
		}
	}

	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier pNotifier) {
		mEarnedPointsNotifier = pNotifier;
	}

	/** Spending more than the balance fails and leaves it unchanged. */
	public void spendTapPoints(int pAmount, TapjoySpendPointsNotifier pNotifier) {
		if (pAmount > sTapPoints) {
			if (pNotifier != null) {
				pNotifier.getSpendPointsResponseFailed("Balance too low");
			}
			return;
		}
		sTapPoints -= pAmount;
		if (pNotifier != null) {
			pNotifier.getSpendPointsResponse(CURRENCY_NAME, sTapPoints);
		}
	}

	public void showOffers() {
		Log.i(TAG, "no offers available");
	}

	public void getFullScreenAd(TapjoyFullScreenAdNotifier pNotifier) {
		if (pNotifier != null) {
			pNotifier.getFullScreenAdResponseFailed(ERROR_NO_AD);
		}
	}

	public void showFullScreenAd() {
	}
}
