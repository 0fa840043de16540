/*
 * Holds the game's English user-facing text as public static constants grouped by screen, plus two
 * static helpers that share one lazily cached BaseGameActivity taken from RGame.getContext().
 * Constants containing %d, %s or %% are java.util.Formatter patterns: %d needs an integer
 * argument, %s accepts any object through its string form, and %% prints a single percent sign. An
 * embedded \n splits a label across lines. Only getString reads Android resources; every other
 * value is hard-coded text.
 */
package com.rennovio.gime.kanccllage2.utils;

import com.renrira.game.fw.activity.RGame;

import org.andengine.ui.activity.BaseGameActivity;

public class GameStrings {
	/**
	 * The doubled \n leaves one blank line between the notice and the question, so four lines are
	 * displayed in total.
	 */
	public static final String restartRequiredMessage = "The game need to be restarted\nin order to take effect.\n\nDo it now?";

	public static final String firstPurchaseRewards = "First Purchase Rewards";

	/**
	 * The 1. and 2. numbering is literal text, pairing this line with firstPurchasePackage as a
	 * two-item list.
	 */
	public static final String firstPurchaseAdsRemoved = "1. All ads banners will be premenantly removed";

	public static final String firstPurchasePackage = "2. You will get a package worth";

	public static final String forFreeSuffix = "for FREE!";

	/** Settings */
	public static final String settingsTitle = "Setings";

	public static final String soundOption = "Sound";

	public static final String musicOption = "Music";

	public static final String hdGraphicOption = "HD Graphic";

	public static final String weatherOption = "Weather";

	/** About */
	public static final String aboutTitle = "About";

	public static final String gameByCredit = "A game by Acme Studio";

	public static final String visitUsMessage = "Visit us to play\nother best cool and fun games";

	/** Play Mode */
	public static final String dailyHunts = "Daily Hunts";

	public static final String rewardLabel = "Reward";

	public static final String killsLabel = "Kills";

	public static final String timeLeftLabel = "Time Left";

	public static final String badLuckHint = "Bad luck? Try these!";

	/**
	 * The \n stacks the two words so the label takes two lines; perfectBoosts below is built the
	 * same way.
	 */
	public static final String betterWeapons = "Better\nWeapons";

	public static final String perfectBoosts = "Perfect\nBoosts";

	public static final String missionFailed = "Mission Failed";

	public static final String rewardsTitle = "Rewards";

	/** Mission Names */
	public static final String missionLabel = "Mission";

	public static final String stayAliveTitle = "Stay Alive in Zombies";

	public static final String killZombiesTitle = "Kill the Zombies";

	public static final String protectChopperTitle = "Protect the Chopper";

	/** Enter Code Dialog */
	public static final String tipEnterCode = "Tip: Enter the code\nthen press send to get\nyour gift";

	/** Map Names */
	public static final String mapAbandonedPlace = "Abandoned Place";

	public static final String mapDownTown = "Down Town";

	public static final String mapDistrict9 = "District 9";

	public static final String mapGreenville = "Greenville";

	public static final String mapNewHope = "New Hope";

	/** Achievements-Title */
	public static final String bodyCount = "Body Count";

	public static final String zombieSlayer = "Zombie Slayer";

	public static final String loneSurvivor = "Lone Survivor";

	public static final String babysitter = "Babysitter";

	public static final String deadRacing = "Dead Racing";

	public static final String luckySe7en = "Lucky Se7en";

	public static final String blowUp = "Blow Up";

	/**
	 * Takes a string and then an integer, in that order; reversing them hands %d a String and
	 * String.format throws IllegalFormatConversionException. For example S and 30 give You need S
	 * 30 on the first line.
	 */
	public static final String unlockMapMessage = "You need %s %d\nto unlock this map!";

	public static final String gunLabel = "Gun";

	public static final String theWord = "the";

	public static final String glock18 = "Glock 18";

	public static final String mp5 = "MP5";

	public static final String m3 = "M3";

	public static final String galil = "Galil";

	public static final String awp = "AWP";

	public static final String flashBomb = "Flash Bomb";

	public static final String dual96g = "Dual 96G";

	public static final String m3Gold = "M3 Gold";

	public static final String m3Super90 = "M3 Super 90";

	public static final String ak47 = "AK-47";

	public static final String grenade = "Grenade";

	public static final String protectGrandpa = "Protect the Grandpa";

	public static final String runForLife = "Run for Your Life";

	public static final String collectBlueTokens = "Collect Blue Tokens";

	public static final String blowUpWithTnt = "Blow up Zombies with TNT";

	/** Mission Description */
	public static final String surviveMinutes = "Survive for %d Minutes";

	/**
	 * The count comes first as an integer, then the zombie type as text: 5 and Mummy give Kill 5
	 * Mummy Zombies. killTypedZombiesLower and killTypedZombiesMessage use the same argument
	 * order.
	 */
	public static final String killTypedZombies = "Kill %d %s Zombies";

	/**
	 * %d accepts an Integer or Long, but a float or a numeric String throws
	 * IllegalFormatConversionException.
	 */
	public static final String runMetres = "Run for %d Metres";

	public static final String collectTokensCount = "Collect %d Blue Tokens";

	public static final String blowUpTntBoxes = "Blow up %d TNT Boxes";

	public static final String doneLabel = "Done";

	/** Achievements */

	public static final String blowUpZombies = "Blow up %d zombies";

	public static final String breakIceZombies = "Break %d ice block zombies";

	public static final String burnZombies = "Burn %d zombies";

	public static final String collectCoins = "Collect %d coins";

	public static final String completeMissions = "Complete %d missions";

	public static final String killTypedZombiesLower = "Kill %d %s zombies";

	public static final String killZombies = "Kill %d zombies";

	/**
	 * Same single integer slot as beatZombiesMelee below; the two differ only in wording.
	 */
	public static final String beatZombiesMeleeWeapons = "Beat %d zombies with melee weapons";

	public static final String beatZombiesMelee = "Beat %d zombies with melee";

	public static final String obtainStars = "Obtain %d stars";

	public static final String requestBackups = "Request %d backups";

	public static final String spinTimes = "Spin %d times";

	public static final String useBoostTimes = "Use boost %d times";

	/**
	 * The argument order is the reverse of killTypedZombies: item name string first, then the
	 * integer count, so Med-Kit and 3 give Use Med-Kit 3 times.
	 */
	public static final String useItemTimes = "Use %s %d times";

	/**
	 * mapDistrict13 and mapChinaTown sit among the achievement strings but hold map names, like
	 * the map group above.
	 */
	public static final String mapDistrict13 = "District 13";

	public static final String mapChinaTown = "China Town";

	/** Gift Code */
	public static final String errorInvalidCode = "Error: This code is invalid\nPlease verify the code and\ntry again";

	/** Boosts */
	public static final String reload50Ammo = "Reload 50% max\nammo";

	public static final String coinMagnet = "Coin Magnet";

	/**
	 * The three-minute duration is part of the literal text, not a placeholder, so changing it
	 * means editing this string; the other boost descriptions in this group work the same way.
	 */
	public static final String coinMagnetDesc = "Coin comes to you\nfor 3 minutes";

	public static final String medKit = "Med-Kit";

	public static final String medKitDesc = "Recover you full\nhealth";

	public static final String speedBoots = "Speed Boots";

	public static final String speedBootsDesc = "Run like hell for\n20 seconds";

	public static final String atkGloves = "Atk-Gloves";

	public static final String atkGlovesDesc = "Deal extra damage\nfor 30 seconds";

	public static final String intHat = "Int-Hat";

	public static final String intHatDesc = "Earn 2x the XP\nfor 5 minutes";

	public static final String bodyArmor = "Body Armor";

	public static final String bodyArmorDesc = "Be invulnerable\n for 10 seconds";

	public static final String swat = "S.W.A.T";

	public static final String swatDesc = "Air Strike for\n6 seconds";

	public static final String ironSuit = "Iron Suit";

	public static final String ironSuitDesc = "Transform to Iron\nMan for 30 seconds";

	public static final String workerRole = "Worker";

	public static final String mummyRole = "Mummy";

	public static final String frankensteinRole = "Frankenstein";

	public static final String chiefRole = "Chief";

	public static final String bomberRole = "Bomber";

	public static final String dogRole = "Dog";

	public static final String doctorRole = "Doctor";

	public static final String policeRole = "Police";

	public static final String officerRole = "Officer";

	/** Gun Names */
	public static final String dualUzi = "Dual Uzi";

	public static final String sniperRifle = "Sniper Rifle";

	public static final String cryo = "Cryo";

	public static final String ak47Gold = "AK-47 Gold";

	public static final String dualBarrel = "Dual Barrel";

	public static final String miniGun = "Mini-gun";

	public static final String anaconda = "Anaconda";

	public static final String awpGold = "AWP Gold";

	public static final String chainsaw = "Chainsaw";

	public static final String littleFriend = "Little Friend";

	public static final String tommyGun = "Tommy Gun";

	public static final String flamethrower = "Flamethrower";

	public static final String anaGold = "Ana Gold";

	public static final String m16 = "M16";

	public static final String bazooka = "Bazooka";

	public static final String lazer = "Lazer";

	public static final String tommyGold = "Tommy Gold";

	public static final String m41a = "M41A";

	/** Gun Info Strings */
	public static final String unknownLabel = "Unknown";

	public static final String damageLabel = "Damage";

	public static final String clipLabel = "Clip";

	public static final String fireRateLabel = "Fire Rate";

	public static final String blindFor = "Blind for";

	public static final String ammoPack = "Ammo Pack";

	/**
	 * Contains a bare % followed by a space, which java.util.Formatter reads as the start of a
	 * conversion. This string must therefore be displayed directly and not used as a format
	 * pattern, and reload50Ammo is the same.
	 */
	public static final String reload25Ammo = "Reload 25% max\nammo";

	public static final String ammoBox = "Ammo Box";

	public static final String communicatingWithServer = "Communicating with\nthe server. Please wait...";

	/** Tips */
	public static final String tipBoostItems = "Tip: Dont always rely on max ammo. Be prepared with good boost items";

	public static final String tipZombiesFaster = "Tip: Zombies become faster and stronger when they get engraged";

	public static final String tipSuitableWeapons = "Tip: Equipe suitable weapons and items for each kind of mission";

	public static final String tipKeepMoving = "Tip: You better keep moving than finding a permanent shelter";

	/**
	 * The % in 50%  health is not a format specifier, so the string is shown as is; passing it to
	 * String.format would throw.
	 */
	public static final String tipMedKit = "Tip: Med-Kit can heal team-mates up to 50%  health";

	public static final String tipAmmoPack = "Tip: Ammo Pack and Box can also reload ammo for team-mates";

	public static final String tipBreakObstacles = "Tip: Break obstales on the road for coin, ammo or boost";

	public static final String tipMeleeAttack = "Tip: Melee attack can push the zombies back and deal some damage";

	public static final String tipCheckGoals = "Tip: Dont forget to check goals to claim your rewards";

	/** Loading Strings */
	public static final String loadingDot = "Loading .";

	/**
	 * The three loading strings differ only in the number of space-separated dots, from one to
	 * three.
	 */
	public static final String loadingTwoDots = "Loading . .";

	public static final String loadingThreeDots = "Loading . . .";

	/** War Intro */
	public static final String warIntroLine1 = "The war between humans and zombies continues.";

	public static final String warIntroLine2 = "So many heroes have already fallen, but you\u2019ve managed to survive.";

	public static final String warIntroLine3 = "Don\u2019t pat yourself on the back just yet because danger is around every corner.";

	public static final String warIntroLine4 = "Let\u2019s kill as many zombies as possible.";

	/** Goals */
	public static final String finishHealthGoal = "Finish with more than %s%% heath";

	/**
	 * The goal patterns use %s rather than %d, so a caller may pass an Integer, printed through
	 * its string form, or already formatted text such as a time for finishTimeGoal.
	 */
	public static final String killOverGoal = "Kill over %s zombies";

	public static final String useGoal = "Use %s";

	public static final String collectCoinsGoal = "Collect %s coins";

	public static final String finishTimeGoal = "Finish in under %s";

	public static final String killFewerGoal = "Kill fewer than %s zombies";

	/**
	 * %s%% puts the value directly before a literal percent sign, so an argument of 50 ends the
	 * text with above 50%.
	 */
	public static final String keepSantaHealthGoal = "Keep the Santa heath above %s%%";

	public static final String destroyObstaclesGoal = "Destroy %s obstacles";

	public static final String surviveLongerGoal = "Survive longer than %s";

	/**
	 * Two %s slots are filled left to right: 2 and Grenade give Use 2 Grenade.
	 */
	public static final String useItemGoal = "Use %s %s";

	/** Leader Board Strings */
	public static final String loadingLabel = "Loading...";

	public static final String connectServerError = "Unable to connect with the server! Plaease check your internet connection and try again.";

	public static final String signInFailedError = "Sign-in failed! Plaease check your internet connection and try again.";

	public static final String loadScoresError = "Unable to load scores! Plaease check your internet connection and try again.";

	public static final String noFriendsPlayedMap = "No one in your circles has played this map yet. Be the first one!";

	public static final String noOneReachedMap = "Unbelievable! No one has reached to this map yet. Be the first one!";

	public static final String signInToCompete = "Sign in with Google Account to compete with friends";

	public static final String getForFree = "and get %s for FREE!";

	/**
	 * One %s inside the parentheses, so 42 gives Rank (42).
	 */
	public static final String rankLabel = "Rank (%s)";

	public static final String totalRanks = "Total Ranks";

	public static final String didYouKnow = "Did you know?";

	public static final String likeFacebookPrompt = "Like us on Facebook to stay\nstuned for our latest updates";

	public static final String receiveForFree = "And receive %s for FREE.";

	/** Rate PopUp */
	public static final String enjoyedGamePrompt = "Have you enjoyed the game yet?";

	public static final String rateGamePrompt = "Would you mind to rate the game\nor let us know how you like it?";

	/** Network Warning Strings */
	public static final String networkNotFound = "Network connection not found!";

	public static final String requiresInternet = "This function requires an\ninternet connection";

	public static final String turnOnWifiPrompt = "Please turn on your Wifi or 3G.";

	/** Fb Panel */
	public static final String friendsListWait = "It may take awhile to get your\nfriends list.";

	/**
	 * %ds joins the integer to the s unit with no space, so 12 gives Please wait... 12s.
	 */
	public static final String pleaseWaitSeconds = "Please wait... %ds";

	public static final String gettingFriends = "Getting your friends";

	public static final String unableToConnectShort = "Unable to connect with the\nserver.";

	public static final String checkConnectionRetry = "Check your internet connection\nand try again.";

	public static final String connectionError = "Connection error";

	/** Tips */
	public static final String tipDailySpin = "Tip: Come back to Zombie Age to claim your daily free spin";

	public static final String tipInviteFriends = "Tip: Invite your friends to have more backups";

	/** Gift code Strings */
	public static final String invalidCodeAttempts = "Opps! You have entered\ninvalid code %d times\ntry again in: %s";

	/** Item Popup */
	public static final String getNowOnlyPrice = "Get it now for only          %d";

	/** First Purchase */
	public static final String buyNowPrice = "Buy          %d now for only %s";

	/**
	 * The plus sign is literal and %% prints one percent sign: 20 gives +20%, while a negative
	 * argument prints as +-20%.
	 */
	public static final String percentBonus = "+%d%%";

	/**
	 * The whole argument goes before the literal suffix; onlyNowLabel below has the same shape.
	 */
	public static final String uniqueOfferLabel = "%s (Unique offer!)";

	public static final String hotDeal = "Hot Deal!";

	/**
	 * Shared by getString and getGameActivity. It is filled on first use from RGame.getContext()
	 * and then kept, so once it is non-null later calls never consult RGame again.
	 */
	private static BaseGameActivity gameActivity;

	/**
	 * Resolves resId through the cached activity's Context.getString. An id with no string
	 * resource makes Android throw Resources.NotFoundException, and if RGame.getContext() returns
	 * null the call fails with NullPointerException.
	 */
	public static String getString(int resId) {
		if (gameActivity == null) {
			gameActivity = RGame.getContext();
		}
		return gameActivity.getString(resId);
	}

	/**
	 * %s accepts a number or text for the kill count; compare beatZombiesMelee, which uses %d and
	 * needs an integer.
	 */
	public static final String killMeleeZombies = "Kill %s zombies by melee weapon";

	/**
	 * The (s) covers singular and plural alike, so one pattern serves any count: 1 gives with 1
	 * upgrade(s).
	 */
	public static final String withUpgrades = "with %d upgrade(s)";

	public static final String statsTitle = "Stats";

	/**
	 * The stat labels end with a colon and no trailing space, so any appended value must bring its
	 * own separator.
	 */
	public static final String killStat = "Kill:";

	public static final String levelStat = "Level:";

	public static final String deadStat = "Dead:";

	public static final String missionStat = "Mission:";

	public static final String coinStat = "Coin:";

	public static final String repairBarrierHint = "Stand next to the barriers to repair them";

	public static final String zombiesMadMessage = "The zombies have gone mad, It's time to run for it!";

	public static final String missionCompleteMessage = "Mission complete. Get in the Chopper to escape!";

	public static final String enragedMessage = "They have became enraged, get ready for it!";

	/**
	 * %s takes the duration as text, so the caller picks its format: passing 2:00 prints Survive
	 * in zombie invasion for 2:00!
	 */
	public static final String surviveInvasionMessage = "Survive in zombie invasion for %s!";

	/**
	 * %dm joins the metre unit directly to the integer: 150 gives Moving forward 150m to escape!,
	 * and takeOldManMessage works the same way.
	 */
	public static final String moveForwardMessage = "Moving forward %dm to escape!";

	/**
	 * The integer count comes first, then the type text, matching killTypedZombies: 10 and Bomber
	 * give Kill 10 Bomber zombies!
	 */
	public static final String killTypedZombiesMessage = "Kill %d %s zombies!";

	public static final String takeOldManMessage = "Take the old man %dm to the chopper!";

	public static final String collectTokensMessage = "Collect %d blue tokens!";

	public static final String blowUpBoxesMessage = "Blow up %d TNT boxes!";

	/**
	 * One %s slot; any object works, since %s prints its string form.
	 */
	public static final String defendMessage = "Defend in %s until the chopper gets ready!";

	/**
	 * Uses the same lazy lookup as getString and returns the shared cached activity; it returns
	 * null only if RGame.getContext() returned null.
	 */
	public static BaseGameActivity getGameActivity() {
		if (gameActivity == null) {
			gameActivity = RGame.getContext();
		}
		return gameActivity;
	}

	/** Sponsored Video */
	public static final String dailyVideo = "Daily Video";

	public static final String sponsored = "Sponsored";

	public static final String emptyLabel = "";

	public static final String gettingVideo = "Getting Video";

	public static final String watchToGet = "Watch to get";

	public static final String noVideoAvailable = "No video available";

	public static final String onlyNowLabel = "%s (Only now!)";

	/**
	 * The run of trailing spaces is part of the text and leaves an empty stretch after received on
	 * the second line.
	 */
	public static final String congratulationReceived = "Congratulation! You have\nreceived                    ";

	/**
	 * Two lines split by \n; errorUnableToConnect below has three.
	 */
	public static final String errorNetworkNotFound = "Error: Network connection\nnot found";

	public static final String errorUnableToConnect = "Error: Unable to\nconnect with the\nserver";

	public static final String giftCode = "Gift Code";

	public static final String enterCodeHint = "Enter code to get free cash or coin";

	/** Earn Cash Panel */

	public static final String earnCash = "Earn Cash";

	public static final String earnCashHint = "Install games and run to get cash";

	public static final String facebook = "Facebook";

	public static final String likeUsToReceive = "Like us to recieve";

	public static final String warZ2 = "War Z 2";

	public static final String likeGameToReceive = "Like the game to receive";

	public static final String rateUs = "Rate Us";

	public static final String rateUsHint = "Rate us to improve the game";

	public static final String stickman = "Stickman";

	public static final String pirates = "Pirates";

	public static final String ninjaJump = "Ninja Jump";

	public static final String ninjaRun = "Ninja Run";

	public static final String installAndPlayToGet = "Install and play to get";

	public static final String videoAds = "Video Ads";

	public static final String watchVideosToReceive = "Watch videos to receive";

	/** Setting Panels */
	public static final String turnOnHdGraphicPrompt = "Turn on HD Graphic?";

	/**
	 * Counterpart of turnOnHdGraphicPrompt; the two differ only in on and off.
	 */
	public static final String turnOffHdGraphicPrompt = "Turn off HD Graphic?";

}
