/*
 * Static wrapper around the Tapjoy SDK. init starts an asynchronous connect whose ConnectNotifier
 * sets connected and registers the earned-points notifier. pause, resume and shutDown follow the
 * RGame lifecycle, and offers and full-screen ads are only requested once connected. Point
 * callbacks are kept in static fields that the notifier classes call.
 */
package com.dalrano.game.fw.promo;

import com.tapjoy.TapjoyConnect;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.fw.activity.RGame;

import java.util.Hashtable;

import org.andengine.util.call.Callback;

public class TapjoyUtils
{

	/**
	 * Written only by ConnectNotifier, and false until a connect succeeds.
	 */
	static boolean connected;
	static Callback<Integer> earnedCallback;
	static Callback<Integer> spendCallback;

	/**
	 * Either callback may be null, and the notifiers skip a null one.
	 */
	public static void setPointCallbacks(Callback<Integer> pEarnedCallback, Callback<Integer> pSpendCallback)
	{
		earnedCallback = pEarnedCallback;
		spendCallback = pSpendCallback;
	}

	public static void init(RGame pContext)
	{
		// Reset before each request, so offers and ads stay blocked until the new connect
		// succeeds.
		connected = false;
		Hashtable<String, String> extraParams = new Hashtable<String, String>();
		TapjoyConnect.requestTapjoyConnect(pContext.getApplicationContext(), "", "YOUR_TAPJOY_SECRET_KEY", extraParams, new ConnectNotifier());
	}

	public static void pause()
	{
		TapjoyConnect tapjoy = TapjoyConnect.getTapjoyConnectInstance();
		// The SDK instance is null until a connect has been requested, so it is checked first.
		if (tapjoy != null)
		{
			tapjoy.enableDisplayAdAutoRefresh(false);
			tapjoy.appPause();
		}
	}

	public static void resume()
	{
		TapjoyConnect tapjoy = TapjoyConnect.getTapjoyConnectInstance();
		if (tapjoy != null)
		{
			tapjoy.enableDisplayAdAutoRefresh(true);
			tapjoy.appResume();
			// Asks for the point balance again on every resume.
			tapjoy.getTapPoints(new UpdatePointsNotifier());
		}
	}

	public static void shutDown()
	{
		if (TapjoyConnect.getTapjoyConnectInstance() != null)
			TapjoyConnect.getTapjoyConnectInstance().sendShutDownEvent();
	}

	public static void showOffers()
	{
		DebugLog.error("TapJoyUtils::offer() isConnect", connected);
		if (connected)
			TapjoyConnect.getTapjoyConnectInstance().showOffers();
	}

	public static void showFullScreenAd()
	{
		if (connected)
			TapjoyConnect.getTapjoyConnectInstance().getFullScreenAd(new FullScreenAdNotifier());

	}

	static void registerEarnedNotifier()
	{
		TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(new EarnedPointsNotifier());
	}

	public static void spendPoints(int pPoint)
	{
		DebugLog.error("TapJoyUtils::spend", pPoint);
		// The spend result reaches spendCallback through SpendPointsNotifier.
		TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(pPoint, new SpendPointsNotifier());
	}
}
