/*
 * Holds game-wide settings as public static fields that any class reads and may overwrite at run
 * time: the design resolution, feature switches and the service URLs that the network classes post
 * to (PurchaseVerifier reads purchaseVerifyApiUrl). updateCameraDeviation turns the design size
 * and RGame's camera size into RGame offsets, so it must run again after either size changes.
 */
package com.dalrano.game.config;

import com.dalrano.game.fw.activity.RGame;

import org.andengine.engine.options.ScreenOrientation;

public class GameConfig
{
	public static String  gameName = "dalrano";
	public static boolean debugMode = false;

	public static boolean soundEnabled    = true;
	public static boolean hdGraphicEnabled = false;
	public static float   designWidth     = 800f;
	public static float   designHeight    = 480f;
	public static boolean adsBannerRemoved = false;
	public static boolean giftCodeEnabled = false;
	public static String  facebookAppId   = "YOUR_APP_ID";
	public static String  gameStoreUrl    = "https://play.google.com/store/apps/details?id=com.dalrano.game.zombie";
	public static String  publisherMarketUrl = "market://search?q=pub:ExamplePublisher";
	public static String  giftCodeApiUrl    = "http://studio.example/api/giftcode/giftcode-api/api.php";
	public static String  serverTimeApiUrl  = "http://game-server.example/api/zombieage/time.php";
	public static String  inHouseAdsApiUrl  = "http://promo.example/za2/api/in_house_promo.php";
	public static String  purchaseVerifyApiUrl = "http://studio.example/api/iab/gps/verify.php";
	public static String partnerId  = "1002";
	public static String notes      = "";
	/**
	 * There is no setter, so the orientation stays as initialised for the whole process.
	 */
	private static ScreenOrientation screenOrientation = ScreenOrientation.LANDSCAPE_SENSOR;

	/**
	 * Starts false and only setLoaded changes it.
	 */
	private static boolean loaded = false;

	public static void setLoaded(boolean _loaded)
	{
		loaded = _loaded;
	}

	public static boolean isLoaded()
	{
		return loaded;
	}

	public GameConfig()
	{
	}

	public static void updateCameraDeviation()
	{
		// Each offset is camera size minus design size: an 854x480 camera with the 800x480 design
		// gives deviationX 54 and deviationY 0, while a camera narrower than the design gives a
		// negative offset.
		RGame.deviationX = -GameConfig.designWidth + RGame.CAMERA_WIDTH;
		RGame.deviationY = -GameConfig.designHeight + RGame.CAMERA_HEIGHT;
	}

	public static ScreenOrientation getScreenOrientation()
	{
		return screenOrientation;
	}
}
