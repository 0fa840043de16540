/*
 * Global static settings read across the game: design resolution, mode switches, promotion links
 * and codes, a fixed screen orientation and a readiness flag. The fields are public and mutable,
 * so any code can change them at run time.
 */
package com.renrira.game.config;

import com.renrira.game.fw.activity.RGame;

import org.andengine.engine.options.ScreenOrientation;

public class GameConfig {

	public static String appKey = "dalrano";
	
	public static boolean developerMode = false;
	
	public static boolean adsEnabled = true;

	public static boolean debugLogging = false;

	////////////////////////////////////////
	// DIMENSION
	/**
	 * The screen width and height that the layout is designed for
	 */
	public static float designWidth = 800;
	/**
	 * Layout coordinates assume this 800 by 480 size, and updateDeviation measures the camera
	 * against it.
	 */
	public static float designHeight = 480;

	////////////////////////////////////////
	// RELEASE MODE 
	public static boolean testMode = false;
	public static boolean offlineMode = false;
	
	////////////////////////////////////////
	// PROMOTION
	/**
	 * Facebook app id, store links and gift code service
	 */
	public static String facebookAppId = "YOUR_FACEBOOK_APP_ID";
	public static String storeUrl = "https://play.google.com/store/apps/details?id=com.example.game";
	public static String marketSearchUrl = "market://search?q=pub:ExampleStudio";
	public static String giftCodeApiUrl = "http://giftcode.example/api/giftcode/giftcode-api/api.php";
	public static String giftCodePartnerId = "1002";
	public static String promoCode = "";

	
	////////////////////////////////////////
	// ORIENTATION
	private static ScreenOrientation orientation = ScreenOrientation.LANDSCAPE_SENSOR;	
		

	////////////////////////////////////////
	
	private static boolean ready = false;
	/**
	 * ready starts false and changes only through setReady.
	 */
	public static void setReady(boolean b) {
		ready  = b;
	}

	public static boolean isReady() {
		return ready;
	}
	
	/**
	 * Stores how far the camera exceeds the design size: a camera width of 854 gives deviationX
	 * 54, and a narrower camera gives a negative value. Call it again after either size changes.
	 */
	public static void updateDeviation() {
		RGame.deviationX = -designWidth + RGame.CAMERA_WIDTH;
		RGame.deviationY = -designHeight + RGame.CAMERA_HEIGHT;
	}

	public static ScreenOrientation getOrientation() {
		return orientation;
	}
	
}
