/*
 * Decides which banners, interstitials and cross-promotion screens the game shows, using static
 * state shared by all calls. init must run first: it stores the activity, resets the show counters
 * and shown flags, and sets adsEnabled. After that, loadAds builds the banner and initPromo builds
 * the promo screen and its textures. The show methods filter the promoGames table by installed
 * apps and by past shows or dismissals, then pick one row by a weighted random draw. They bump
 * promoShowCount, and random checks based on play count and show count throttle later calls.
 */
package com.dalrano.game.fw.promo;

import android.content.res.Configuration;

import com.badlogic.gdx.math.MathUtils;
import com.google.android.gms.ads.AdSize;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.config.GameConfig;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.framework.util.GameUtils;

import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * Manage ad-related functions, such as loading new ad banner, show ads etc.
 * 
 */
public class AdManager {
	/**
	 * Counts promo-related calls since init, including some that show nothing. Above 4, checked
	 * local ads are refused, and only a value of 0 lets showPromoGame run.
	 */
	private static int promoShowCount;
	/**
	 * Counts interstitials that reported a show since init; above 4, checkAdmobCondition refuses.
	 */
	private static int admobShowCount;

	private final static int SCREEN_LARGE = Configuration.SCREENLAYOUT_SIZE_LARGE;
	private final static int SCREEN_XLARGE = Configuration.SCREENLAYOUT_SIZE_XLARGE;
	private final static String ADMOB_BANNER_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private final static String ADMOB_PROMO_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private final static String ADMOB_MORE_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	private static final int INITIAL_COUNT = 0;

	private static AdMobManager bannerAd;
	private static PromoScreen promoAd;
	static RGame activity;

	/**
	 * Starts false and is set only by init, so loadAds, initPromo and the guarded show methods do
	 * nothing before init; disableAds clears it until the next init.
	 */
	private static boolean adsEnabled;

	/**
	 * Column 3 is parsed with Integer.parseInt on every draw, so each weight must be a decimal
	 * integer. Rows sharing a package are all dropped once that package is installed.
	 */
	public static String[][] promoGames =
                // data[i][0]: idApp, [i][1]: image, data[i][2]: package on the market,
                // data[i][3]: weight of appearance
                new String[][] {
                                new String[] { "pandarun", "pandarun_598x440.png",
                                                "com.aurelionsoljayce.renekton", "25" },
                                new String[] { "ninjarevenge", "ninja_revenge_598x440.png",
                                                "com.volibear.fizz", "50" },
                                new String[] { "pandajumpseason", "pandajumpseasons_634x440.png",
                                                "com.kolista.karthusorianna", "5" },
                                new String[] { "mythofpirate", "mythofpirates_598x440.png",
                                                "com.kate.goldminas", "10" },
                                new String[] { "epicherowar", "epic_heroes_war_598x440.png",
                                                "com.volibear.fizz", "10" }
                };

	/**
	 * Featured game kept outside the weighted draw: showPromoGame shows it, and showLocalAd
	 * sometimes swaps it in; its image is preloaded with the rest.
	 */
	public static String[] promoGame = { "zombieage3", "zombieage3_598x440.png",
			"com.aurelionsoljayce.renekton", "50" };
	/**
	 * Copied from loadAds' in-house flag, and cleared by showPromoGame when the featured package
	 * is already installed.
	 */
	public static boolean hasPromo = false;

	/**
	 * Indexed like promoGames; marks rows showMoreGame3 has shown so each appears there at most
	 * once per session, and init clears it.
	 */
	public static boolean[] shownPromos = new boolean[promoGames.length];

	/**
	 * Falls back to 0 without an activity, which makes both condition checks fail on their minimum
	 * of 5 plays.
	 */
	private static int getPlayTimes() {
		if (activity != null)
			return activity.getGameRef().getPlayTimes();
		else
			return 0;

	};

	/**
	 * Must precede the other calls. Ads start enabled and are turned off if either the sound
	 * setting or the game's stored ads flag is off.
	 */
	public static void init(RGame activity2) {
		activity = activity2;

		promoShowCount = INITIAL_COUNT;
		admobShowCount = INITIAL_COUNT;

		adsEnabled = true;

		if (!GameConfig.soundEnabled) {
			adsEnabled = false;
		}
		
		if (!activity2.getGameRef().isAdsEnabled()) {
			adsEnabled = false;
		}
		
		
		// Clears per-session promo state so a repeated init starts fresh.
		for (int i = 0; i < shownPromos.length; i++) {
			shownPromos[i] = false;
		}
		hasPromo = false;

	}

	/**
	 * Builds the banner only when ads are enabled, which implies init has set activity.
	 * Extra-large screens with a device size ratio up to 1.5 get BANNER, and higher ratios (e.g.
	 * 1.78) get LEADERBOARD; all other screens get BANNER.
	 */
	@SuppressWarnings("deprecation")
	public static void loadAds(boolean pInHouse) {
		if (adsEnabled) {
			bannerAd = new AdMobManager();
			
			// The mask keeps only the size bits of screenLayout so the value compares directly
			// with the SIZE constants.
			int screenSize = activity.getResources().getConfiguration().screenLayout
					& Configuration.SCREENLAYOUT_SIZE_MASK;

			DebugLog.info("AdManager::loadIds() - pInHouse = ", pInHouse);
			
			if (pInHouse) {
				hasPromo = true;
			} else {
				hasPromo = false;
			}

			if (screenSize == SCREEN_XLARGE) {
				if (RGame.getContext().getDeviceSizeRatio() <= 1.5f) {
					bannerAd.createBanner(activity, AdSize.BANNER, ADMOB_BANNER_UNIT_ID,
							ADMOB_PROMO_UNIT_ID);
				} else {
					bannerAd.createBanner(activity, AdSize.LEADERBOARD, ADMOB_BANNER_UNIT_ID,
							ADMOB_PROMO_UNIT_ID);
				}
			} else if (screenSize == SCREEN_LARGE) {
				bannerAd.createBanner(activity, AdSize.BANNER, ADMOB_BANNER_UNIT_ID,
						ADMOB_PROMO_UNIT_ID);
			} else {
				bannerAd.createBanner(activity, AdSize.BANNER, ADMOB_BANNER_UNIT_ID,
						ADMOB_PROMO_UNIT_ID);
			}
		}
	}

	/**
	 * The market: scheme opens the package page in the store app, while getStoreUrl gives the web
	 * page for the same package.
	 */
	public static String marketUrl(String pPackageName) {
		return "market://details?id=" + pPackageName;
	}

	public static String getStoreUrl(String pPackageName) {
		return "https://play.google.com/store/apps/details?id=" + pPackageName;
	}

	/**
	 * Hides the banner immediately; showBanner and the guarded show methods then stay inert until
	 * init re-enables ads.
	 */
	public static void disableAds() {
		adsEnabled = false;
		if (bannerAd != null) {
			bannerAd.hideBanner();
		}
	}

	/**
	 * Textures load before PromoScreen is built, so images are cached by the time they are shown;
	 * with ads off, no promo screen is created.
	 */
	public static void initPromo() {
		if (adsEnabled) {
			preloadPromoImages(activity);
			promoAd = new PromoScreen(promoGames);
		}
	}

	private static void preloadPromoImages(
			BaseGameActivity baseGameActivity) {
		for (int i = 0; i < promoGames.length; i++) {
			TextureCache.loadRegion(baseGameActivity, "apppromote2/" + promoGames[i][1], true);
		}
		TextureCache.loadRegion(baseGameActivity, "apppromote2/" + promoGame[1], true);
	}

	public static void showBanner(int pVisibility) {
		if (adsEnabled && bannerAd != null) {
			bannerAd.showBanner(pVisibility);
		}
	}

	public static void hideBanner() {
		if (bannerAd != null) {
			bannerAd.hideBanner();
		}
	}

	/**
	 * Requires a finished tutorial and a banner from loadAds, and a pCheckCondition of false skips
	 * the random throttle. admobShowCount rises only when showInterstitial reports a show. Returns
	 * false on every path.
	 */
	public static boolean tryShowInterstitial(boolean pCheckCondition) {
		if (adsEnabled) {
			if (GameData.getInstance().isTutorialOver() && bannerAd != null) {
				if (!pCheckCondition || (pCheckCondition && checkAdmobCondition())) {
					if (bannerAd.showInterstitial()) {
						admobShowCount++;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Counts rows whose package is not installed and which showMoreGame3 has not yet shown, using
	 * that method's candidate filter without the draw.
	 */
	public static int countAvailableApps() {
		// collect promoted apps that are neither installed nor shown yet
		int[] avaiApps = new int[promoGames.length];
		int availableCount = 0;
		for (int i = 0; i < avaiApps.length; i++) {
			avaiApps[i] = -1;
			if (GameUtils.isAppInstalled(promoGames[i][2], activity)) {
				DebugLog.info("AdManager::localAdwithHeyZapShow() appInstalled ", promoGames[i][2]);
			} else {
				if (!shownPromos[i]) {
					avaiApps[availableCount] = i;
					availableCount++;
				}
			}
		}
		return availableCount;

	}

	/**
	 * Shows the featured game only while promoShowCount is 0, so any earlier promo call blocks it.
	 * A successful show returns true. If the featured package is installed, hasPromo is cleared so
	 * later calls skip it.
	 */
	public static boolean showPromoGame(Scene pScene) {
		DebugLog.info("AdManager::showPromoGame() - hasPromo = ", hasPromo, " -- mEnableAds = ", adsEnabled,
				" -- GameData.getInstance().isTutorialComplete() = ", GameData.getInstance().isTutorialOver());
		if (hasPromo && adsEnabled) {
			if (GameData.getInstance().isTutorialOver()) {
				if (GameUtils.isAppInstalled(promoGame[2], activity)) {
					hasPromo = false;
				} else {
					if (promoShowCount <= 0) {
						if (promoAd.show(pScene, "apppromote2/" + promoGame[1], marketUrl(promoGame[2]),
								null)) {
							promoShowCount++;
							return true;
						}
					}
				}
			}
		}
		return false;

	}

	/**
	 * Runs a weighted draw over uninstalled, unshown rows. With all five eligible, the total is
	 * 100 and the cumulative bounds are 25, 75, 80, 90 and 100, so a draw of 60 first meets ratio
	 * <= 75 and picks the second row. If a show fails, later rows still pass the test and are
	 * tried. After a show it returns the number of candidates left; otherwise it opens the
	 * publisher store link and returns the candidate count.
	 */
	public static int showMoreGame3(Scene pScene) {
		// check installed app, and randoming
		int[] avaiApps = new int[promoGames.length];
		int availableCount = 0;
		int totalpossibility = 0;
		for (int i = 0; i < avaiApps.length; i++) {
			avaiApps[i] = -1;
			if (GameUtils.isAppInstalled(promoGames[i][2], activity)) {
				DebugLog.info("AdManager::showMoreGame() appInstalled ", promoGames[i][2]);
			} else {
				if (!shownPromos[i]) {
					avaiApps[availableCount] = i;
					availableCount++;
					totalpossibility += Integer.parseInt(promoGames[i][3]);
				}
			}
		}
		// The range includes both ends. With no candidates the total is 0, the loop below is
		// skipped, and the fallback runs.
		int ratio = MathUtils.random(0, totalpossibility);
		DebugLog.info("AdManager::showMoreGame() - ratio = ", ratio);
		DebugLog.info("AdManager::showMoreGame() - totalpossibility = ", totalpossibility);
		int currentpossibility = 0;
		for (int i = 0; i < availableCount; i++) {
			currentpossibility += Integer.parseInt(promoGames[avaiApps[i]][3]);
			DebugLog.info("AdManager::showMoreGame() - currentpossibility + checkRatio = ", currentpossibility);
			DebugLog.info("AdManager::showMoreGame() - avaiApps[i] = ", avaiApps[i]);
			if (ratio <= currentpossibility) {
				String appName = promoGames[avaiApps[i]][0];
				DebugLog.info("AdManager::showMoreGame() appName1 =  ", appName);
				DismissCallback dismissCallback = new DismissCallback();
				DebugLog.info("AdManager::showMoreGame() - show = ", promoGames[avaiApps[i]][1]);
				if (promoAd.show(pScene, "apppromote2/" + promoGames[avaiApps[i]][1],
						marketUrl(promoGames[avaiApps[i]][2]), dismissCallback)) {
					promoShowCount++;
					// Marks the row so later draws and countAvailableApps exclude it.
					shownPromos[avaiApps[i]] = true;
					return availableCount - 1;
				}
			}

		}

		// no promo shown: open the publisher's store page
		DebugLog.info("AdManager::localAdwithHeyZapShow() - show HeyZAP");
		RGame.getContext().gotoLink(GameConfig.publisherMarketUrl);
		promoShowCount++;
		return availableCount;
	}

	/**
	 * Candidates are uninstalled rows dismissed fewer than 3 times, as recorded per app id in the
	 * game data. The first call that reaches a pick after init only bumps promoShowCount and
	 * returns false. Later, when hasPromo holds and the featured game is not installed, it
	 * replaces the pick with a chance that grows with promoShowCount: at count 2, draws 0 and 1
	 * out of 0 to 4 qualify, two in five.
	 */
	public static boolean showLocalAd(Scene pScene, boolean pCheckCondition) {
		if (adsEnabled) {
			if (GameData.getInstance().isTutorialOver()) {
				if (!pCheckCondition || (pCheckCondition && checkLocalAdsCondition())) {
					// check installed app, and randoming
					int[] avaiApps = new int[promoGames.length];
					int availableCount = 0;
					int totalpossibility = 0;
					for (int i = 0; i < avaiApps.length; i++) {
						avaiApps[i] = -1;
						if (GameUtils.isAppInstalled(promoGames[i][2], activity)) {
							DebugLog.info("AdManager::localAdwithHeyZapShow() appInstalled ", promoGames[i][2]);
						} else {

							int numOfDismiss = activity.getGameRef().getDismissCount(promoGames[i][0]);
							DebugLog.info("AdManager::localAdwithHeyZapShow() data[i][0] = ", promoGames[i][0],
									" - numOfDismiss = ", numOfDismiss);
							if (numOfDismiss < 3) {
								avaiApps[availableCount] = i;
								availableCount++;
								totalpossibility += Integer.parseInt(promoGames[i][3]);
							}
						}
					}
					totalpossibility += 0;
					int ratio = MathUtils.random(0, totalpossibility);
					DebugLog.info("AdManager::localAdwithHeyZapShow() - ratio = ", ratio);
					DebugLog.info("AdManager::localAdwithHeyZapShow() - totalpossibility = ", totalpossibility);
					int currentpossibility = 0;
					for (int i = 0; i < availableCount; i++) {
						currentpossibility += Integer.parseInt(promoGames[avaiApps[i]][3]);
						DebugLog.info("AdManager::localAdwithHeyZapShow() - currentpossibility + checkRatio = ",
								currentpossibility);
						DebugLog.info("AdManager::localAdwithHeyZapShow() - avaiApps[i] = ", avaiApps[i]);
						if (ratio <= currentpossibility) {
							String appName = promoGames[avaiApps[i]][0];
							DebugLog.info("AdManager::localAdwithHeyZapShow() appName1 =  ", appName);
							// Carries the app id so a dismissal can be recorded against that app.
							AdDismissCallback dismissCallback = new AdDismissCallback(appName);
							DebugLog.info("AdManager::localAdwithHeyZapShow() - show = ", promoGames[avaiApps[i]][1]);

							if (promoShowCount > 0) {
								if (hasPromo
										&& promoShowCount > MathUtils.random(0, 4)
										&& !GameUtils
												.isAppInstalled(promoGame[2], activity)) {
									// This branch returns true whatever the screen reports.
									promoAd.show(pScene, "apppromote2/" + promoGame[1],
											marketUrl(promoGame[2]), null);
									promoShowCount++;
									return true;

								} else {
									if (promoAd.show(pScene, "apppromote2/" + promoGames[avaiApps[i]][1],
											marketUrl(promoGames[avaiApps[i]][2]), dismissCallback)) {
										promoShowCount++;
										return true;
									}
								}
							} else {
								promoShowCount++;
								return false;
							}

							// Reached when the picked row fails to show; unlike showMoreGame3, no
							// other candidate is tried.
							return false;
						}

					}

					// no promo shown: fall back to an interstitial
					DebugLog.info("AdManager::localAdwithHeyZapShow() - show HeyZAP");
					// When no row is picked, an unthrottled interstitial is tried once
					// promoShowCount is above 0, and the method returns true either way.
					if (promoShowCount > 0) {
						tryShowInterstitial(false);
					}
					promoShowCount++;
					return true;

				}
			}
		}
		return false;
	}

	/**
	 * Refuses once promoShowCount is above 4 or with fewer than 5 plays. Otherwise the pass rate
	 * is 25 plus the play count, capped at 50, or 100 while promoShowCount is at most 1. Example:
	 * 12 plays give 37, and a draw from 0 to 99 passes on 37 of 100 values.
	 */
	private static boolean checkLocalAdsCondition() {
		if (promoShowCount > 4) {
			DebugLog.error("AdManager::localConditionCheck()", "ads was show more than ", 4);
			return false;
		} else {
			int playTimes = getPlayTimes();
			if (playTimes < 5) {
				DebugLog.error("AdManager::localConditionCheck()", "not enough play time");
				return false;
			} else {
				int localAdsRatio = 25 + playTimes;
				
				localAdsRatio = (localAdsRatio > 50) ? 50 : localAdsRatio;
				if (promoShowCount <= 1) {
					localAdsRatio = 100;
				}
				DebugLog.error("AdManager::localConditionCheck() - localAdsRatio = ", localAdsRatio);
				int checkRatio = MathUtils.random(0, 99);
				if (checkRatio < localAdsRatio) {
					return true;
				} else {
					return false;
				}
			}
		}
	}

	/**
	 * The same throttle for interstitials, keyed on admobShowCount and without the 100 rate at the
	 * start: 30 plays give 55, which is capped to 50, so half of the draws pass.
	 */
	private static boolean checkAdmobCondition() {
		if (admobShowCount > 4) {
			DebugLog.error("AdManager::admobConditionCheck()", "ads was show more than ", 4);
			return false;
		} else {
			int playTimes = getPlayTimes();
			if (playTimes < 5) {
				DebugLog.error("AdManager::admobConditionCheck()", "not enough play time");
				return false;
			} else {
				DebugLog.error("AdManager::admobConditionCheck() - getPlayTimes() = ", getPlayTimes());
				
				int admobRatio = 25 + playTimes;
				admobRatio = (admobRatio > 50) ? 50 : admobRatio;
				DebugLog.error("AdManager::admobConditionCheck() - localAdsRatio = ", admobRatio);
				int checkRatio = MathUtils.random(0, 99);
				if (checkRatio < admobRatio) {
					return true;
				} else {
					return false;
				}
			}
		}
	}

}
