/*
 * Collects the English text shown across the game as constants, many of them java.util.Formatter
 * patterns. Callers must pass arguments in the order and type of each pattern's placeholders.
 * Embedded \n characters split a string into lines, and runs of spaces are part of the text. Two
 * static accessors lazily cache the game activity from RGame.getContext() in one shared field, and
 * getString uses it to look up Android string resources by id.
 */
package com.dalrano.game.zombieage2.utils;

import com.dalrano.game.fw.activity.RGame;

import org.andengine.ui.activity.BaseGameActivity;

public class UiStrings
{
	/**
	 * Filled on first use by getString or getGameActivity and never refreshed afterwards, so later
	 * calls keep the first activity seen.
	 */
	private static BaseGameActivity gameActivity;
	/**
	 * The blank line from the double \n separates the notice from the question.
	 */
	public static final String RESTART_REQUIRED_MESSAGE = "The game need to be restarted\nin order to take effect.\n\nDo it now?";
	public static final String FIRST_PURCHASE_REWARDS_TITLE = "First Purchase Rewards";
	/**
	 * The list numbering is written into the text itself. The package line ends without an amount,
	 * and FOR_FREE_SUFFIX carries the closing words.
	 */
	public static final String FIRST_PURCHASE_BULLET_ADS = "1. All ads banners will be premenantly removed";
	public static final String FIRST_PURCHASE_BULLET_PACKAGE = "2. You will get a package worth";
	public static final String FOR_FREE_SUFFIX = "for FREE!";
	public static final String SETTINGS_TITLE = "Setings";
	public static final String SOUND_LABEL = "Sound";
	public static final String MUSIC_LABEL = "Music";
	public static final String HD_GRAPHIC_LABEL = "HD Graphic";
	public static final String WEATHER_LABEL = "Weather";
	public static final String ABOUT_LABEL = "About";
	public static final String GAME_CREDIT = "A game by Northwind Studio";
	public static final String VISIT_US_MESSAGE = "Visit us to play\nother best cool and fun games";
	public static final String DAILY_HUNTS_TITLE = "Daily Hunts";
	public static final String REWARD_LABEL = "Reward";
	public static final String KILLS_LABEL = "Kills";
	public static final String TIME_LEFT_LABEL = "Time Left";
	public static final String BAD_LUCK_TITLE = "Bad luck? Try these!";
	/**
	 * The \n stacks each of these labels over two lines.
	 */
	public static final String BETTER_WEAPONS_LABEL = "Better\nWeapons";
	public static final String PERFECT_BOOSTS_LABEL = "Perfect\nBoosts";
	public static final String MISSION_FAILED_TITLE = "Mission Failed";
	public static final String REWARDS_TITLE = "Rewards";
	public static final String MISSION_LABEL = "Mission";
	public static final String STAY_ALIVE_TITLE = "Stay Alive in Zombies";
	public static final String KILL_ZOMBIES_TITLE = "Kill the Zombies";
	public static final String PROTECT_CHOPPER_TITLE = "Protect the Chopper";
	/**
	 * Split over three lines by \n, with no placeholders.
	 */
	public static final String GIFT_CODE_TIP = "Tip: Enter the code\nthen press send to get\nyour gift";
	public static final String MAP_ABANDONED_PLACE = "Abandoned Place";
	public static final String MAP_DOWN_TOWN = "Down Town";
	public static final String MAP_DISTRICT_9 = "District 9";
	public static final String MAP_GREENVILLE = "Greenville";
	public static final String MAP_NEW_HOPE = "New Hope";
	public static final String ACHIEVEMENT_BODY_COUNT = "Body Count";
	public static final String ACHIEVEMENT_ZOMBIE_SLAYER = "Zombie Slayer";
	public static final String ACHIEVEMENT_LONE_SURVIVOR = "Lone Survivor";
	public static final String ACHIEVEMENT_BABYSITTER = "Babysitter";
	public static final String ACHIEVEMENT_DEAD_RACING = "Dead Racing";
	public static final String ACHIEVEMENT_LUCKY_SE7EN = "Lucky Se7en";
	public static final String ACHIEVEMENT_BLOW_UP = "Blow Up";
	/**
	 * Takes a string, then an integer: format(MAP_LOCKED_MESSAGE, "Coin", 500) gives "You need
	 * Coin 500" on the first line. Swapping the argument types makes %d throw
	 * IllegalFormatConversionException.
	 */
	public static final String MAP_LOCKED_MESSAGE = "You need %s %d\nto unlock this map!";
	public static final String GUN_LABEL = "Gun";
	/**
	 * A bare article with no formatting, kept as a word to join with other text.
	 */
	public static final String THE_WORD = "the";
	public static final String WEAPON_GLOCK_18 = "Glock 18";
	public static final String WEAPON_MP5 = "MP5";
	public static final String WEAPON_M3 = "M3";
	public static final String WEAPON_GALIL = "Galil";
	public static final String WEAPON_AWP = "AWP";
	public static final String ITEM_FLASH_BOMB = "Flash Bomb";
	public static final String WEAPON_DUAL_96G = "Dual 96G";
	public static final String WEAPON_M3_GOLD = "M3 Gold";
	public static final String WEAPON_M3_SUPER_90 = "M3 Super 90";
	public static final String WEAPON_AK_47 = "AK-47";
	public static final String ITEM_GRENADE = "Grenade";
	public static final String MISSION_PROTECT_GRANDPA = "Protect the Grandpa";
	public static final String MISSION_RUN_FOR_LIFE = "Run for Your Life";
	public static final String MISSION_COLLECT_TOKENS = "Collect Blue Tokens";
	public static final String MISSION_BLOW_UP_TNT = "Blow up Zombies with TNT";
	/**
	 * Each %d in these mission titles needs an integer argument.
	 */
	public static final String MISSION_SURVIVE_MINUTES = "Survive for %d Minutes";
	/**
	 * Count first, then type: (10, "Ice") gives "Kill 10 Ice Zombies".
	 */
	public static final String MISSION_KILL_TYPED = "Kill %d %s Zombies";
	public static final String MISSION_RUN_METRES = "Run for %d Metres";
	public static final String MISSION_COLLECT_COUNT = "Collect %d Blue Tokens";
	public static final String MISSION_BLOW_UP_COUNT = "Blow up %d TNT Boxes";
	public static final String DONE_LABEL = "Done";
	public static final String GOAL_BLOW_UP_ZOMBIES = "Blow up %d zombies";
	public static final String GOAL_BREAK_ICE_ZOMBIES = "Break %d ice block zombies";
	public static final String GOAL_BURN_ZOMBIES = "Burn %d zombies";
	public static final String GOAL_COLLECT_COINS = "Collect %d coins";
	public static final String GOAL_COMPLETE_MISSIONS = "Complete %d missions";
	/**
	 * Same order as the mission title, count then type, but with lowercase "zombies".
	 */
	public static final String GOAL_KILL_TYPED_ZOMBIES = "Kill %d %s zombies";
	public static final String GOAL_KILL_ZOMBIES = "Kill %d zombies";
	public static final String GOAL_MELEE_WEAPONS = "Beat %d zombies with melee weapons";
	public static final String GOAL_MELEE = "Beat %d zombies with melee";
	public static final String GOAL_OBTAIN_STARS = "Obtain %d stars";
	public static final String GOAL_REQUEST_BACKUPS = "Request %d backups";
	public static final String GOAL_SPIN_TIMES = "Spin %d times";
	public static final String GOAL_USE_BOOST = "Use boost %d times";
	/**
	 * The order is reversed here, item name then count: ("Grenade", 5) gives "Use Grenade 5
	 * times".
	 */
	public static final String GOAL_USE_ITEM_TIMES = "Use %s %d times";
	public static final String MAP_DISTRICT_13 = "District 13";
	public static final String MAP_CHINA_TOWN = "China Town";
	public static final String INVALID_CODE_ERROR = "Error: This code is invalid\nPlease verify the code and\ntry again";
	/**
	 * The literal % has no escape, so this must be shown as is; used as a format pattern, "% m" is
	 * read as a conversion and throws.
	 */
	public static final String ITEM_RELOAD_50 = "Reload 50% max\nammo";
	public static final String ITEM_COIN_MAGNET = "Coin Magnet";
	/**
	 * The item durations are fixed in the text and are not filled in by formatting.
	 */
	public static final String ITEM_COIN_MAGNET_DESC = "Coin comes to you\nfor 3 minutes";
	public static final String ITEM_MED_KIT = "Med-Kit";
	public static final String ITEM_MED_KIT_DESC = "Recover you full\nhealth";
	public static final String ITEM_SPEED_BOOTS = "Speed Boots";
	public static final String ITEM_SPEED_BOOTS_DESC = "Run like hell for\n20 seconds";
	public static final String ITEM_ATTACK_GLOVES = "Atk-Gloves";
	public static final String ITEM_ATTACK_GLOVES_DESC = "Deal extra damage\nfor 30 seconds";
	public static final String ITEM_INT_HAT = "Int-Hat";
	public static final String ITEM_INT_HAT_DESC = "Earn 2x the XP\nfor 5 minutes";
	public static final String ITEM_BODY_ARMOR = "Body Armor";
	public static final String ITEM_BODY_ARMOR_DESC = "Be invulnerable\n for 10 seconds";
	public static final String CHARACTER_SWAT = "S.W.A.T";
	public static final String ITEM_AIR_STRIKE_DESC = "Air Strike for\n6 seconds";
	public static final String ITEM_IRON_SUIT = "Iron Suit";
	public static final String ITEM_IRON_SUIT_DESC = "Transform to Iron\nMan for 30 seconds";
	public static final String CHARACTER_WORKER = "Worker";
	public static final String CHARACTER_MUMMY = "Mummy";
	public static final String CHARACTER_FRANKENSTEIN = "Frankenstein";
	public static final String CHARACTER_CHIEF = "Chief";
	public static final String CHARACTER_BOMBER = "Bomber";
	public static final String CHARACTER_DOG = "Dog";
	public static final String CHARACTER_DOCTOR = "Doctor";
	public static final String CHARACTER_POLICE = "Police";
	public static final String CHARACTER_OFFICER = "Officer";
	public static final String WEAPON_DUAL_UZI = "Dual Uzi";
	public static final String WEAPON_SNIPER_RIFLE = "Sniper Rifle";
	public static final String WEAPON_CRYO = "Cryo";
	public static final String WEAPON_AK_47_GOLD = "AK-47 Gold";
	public static final String WEAPON_DUAL_BARREL = "Dual Barrel";
	public static final String WEAPON_MINIGUN = "Mini-gun";
	public static final String WEAPON_ANACONDA = "Anaconda";
	public static final String WEAPON_AWP_GOLD = "AWP Gold";
	public static final String WEAPON_CHAINSAW = "Chainsaw";
	public static final String WEAPON_LITTLE_FRIEND = "Little Friend";
	public static final String WEAPON_TOMMY_GUN = "Tommy Gun";
	public static final String WEAPON_FLAMETHROWER = "Flamethrower";
	public static final String WEAPON_ANACONDA_GOLD = "Ana Gold";
	public static final String WEAPON_M16 = "M16";
	public static final String WEAPON_BAZOOKA = "Bazooka";
	public static final String WEAPON_LAZER = "Lazer";
	public static final String WEAPON_TOMMY_GOLD = "Tommy Gold";
	public static final String WEAPON_M41A = "M41A";
	public static final String UNKNOWN_LABEL = "Unknown";
	public static final String STAT_DAMAGE = "Damage";
	public static final String STAT_CLIP = "Clip";
	public static final String STAT_FIRE_RATE = "Fire Rate";
	public static final String ITEM_BLIND_PREFIX = "Blind for";
	public static final String ITEM_AMMO_PACK = "Ammo Pack";
	/**
	 * Like the 50% reload text, this holds an unescaped % and has to be shown directly rather than
	 * formatted.
	 */
	public static final String ITEM_RELOAD_25 = "Reload 25% max\nammo";
	public static final String ITEM_AMMO_BOX = "Ammo Box";
	public static final String CONNECTING_MESSAGE = "Communicating with\nthe server. Please wait...";
	public static final String TIP_AMMO_BOOST = "Tip: Dont always rely on max ammo. Be prepared with good boost items";
	public static final String TIP_ZOMBIES_ENRAGED = "Tip: Zombies become faster and stronger when they get engraged";
	public static final String TIP_SUITABLE_WEAPONS = "Tip: Equipe suitable weapons and items for each kind of mission";
	public static final String TIP_KEEP_MOVING = "Tip: You better keep moving than finding a permanent shelter";
	/**
	 * Holds an unescaped % followed by spaces, so it is only for direct display, not as a format
	 * pattern.
	 */
	public static final String TIP_MED_KIT = "Tip: Med-Kit can heal team-mates up to 50%  health";
	public static final String TIP_AMMO_PACK_BOX = "Tip: Ammo Pack and Box can also reload ammo for team-mates";
	public static final String TIP_BREAK_OBSTACLES = "Tip: Break obstales on the road for coin, ammo or boost";
	public static final String TIP_MELEE = "Tip: Melee attack can push the zombies back and deal some damage";
	public static final String TIP_GOALS = "Tip: Dont forget to check goals to claim your rewards";
	/**
	 * These three differ only in dot count (one, two, three), each dot separated by a space.
	 */
	public static final String LOADING_1 = "Loading .";
	public static final String LOADING_2 = "Loading . .";
	public static final String LOADING_3 = "Loading . . .";
	public static final String STORY_INTRO_1 = "The war between humans and zombies continues.";
	public static final String STORY_INTRO_2 = "So many heroes have already fallen, but you\u2019ve managed to survive.";
	public static final String STORY_INTRO_3 = "Don\u2019t pat yourself on the back just yet because danger is around every corner.";
	public static final String STORY_INTRO_4 = "Let\u2019s kill as many zombies as possible.";
	/**
	 * %% gives a literal percent after the value: format(OBJECTIVE_HEALTH, "80") gives "Finish
	 * with more than 80% heath".
	 */
	public static final String OBJECTIVE_HEALTH = "Finish with more than %s%% heath";
	public static final String OBJECTIVE_KILL_OVER = "Kill over %s zombies";
	public static final String OBJECTIVE_USE = "Use %s";
	public static final String OBJECTIVE_COLLECT_COINS = "Collect %s coins";
	public static final String OBJECTIVE_FINISH_UNDER = "Finish in under %s";
	public static final String OBJECTIVE_KILL_FEWER = "Kill fewer than %s zombies";
	/**
	 * Like the health objective, %s takes the number as text and %% adds the percent sign.
	 */
	public static final String OBJECTIVE_SANTA_HEALTH = "Keep the Santa heath above %s%%";
	public static final String OBJECTIVE_DESTROY = "Destroy %s obstacles";
	public static final String OBJECTIVE_SURVIVE = "Survive longer than %s";
	/**
	 * Both placeholders are strings, filled in argument order.
	 */
	public static final String OBJECTIVE_USE_ITEM = "Use %s %s";
	public static final String LOADING_GENERIC = "Loading...";
	public static final String CONNECT_FAILED_MESSAGE = "Unable to connect with the server! Plaease check your internet connection and try again.";
	public static final String SIGN_IN_FAILED_MESSAGE = "Sign-in failed! Plaease check your internet connection and try again.";	
	public static final String LOAD_SCORES_FAILED_MESSAGE = "Unable to load scores! Plaease check your internet connection and try again.";

	public static final String NO_FRIENDS_PLAYED_MESSAGE = "No one in your circles has played this map yet. Be the first one!";
	public static final String NO_ONE_REACHED_MESSAGE = "Unbelievable! No one has reached to this map yet. Be the first one!";
	public static final String SIGN_IN_PROMPT = "Sign in with Google Account to compete with friends";
	/**
	 * %s takes the reward text.
	 */
	public static final String GET_REWARD_FREE_SUFFIX = "and get %s for FREE!";
	public static final String RANK_LABEL_FORMAT = "Rank (%s)";
	public static final String TOTAL_RANKS_TITLE = "Total Ranks";
	public static final String DID_YOU_KNOW_TITLE = "Did you know?";
	public static final String FACEBOOK_UPDATES_MESSAGE = "Like us on Facebook to stay\nstuned for our latest updates";
	public static final String RECEIVE_REWARD_FREE_MESSAGE = "And receive %s for FREE.";
	public static final String RATE_PROMPT_TITLE = "Have you enjoyed the game yet?";
	public static final String RATE_PROMPT_MESSAGE = "Would you mind to rate the game\nor let us know how you like it?";
	public static final String NO_NETWORK_MESSAGE = "Network connection not found!";
	public static final String NETWORK_REQUIRED_MESSAGE = "This function requires an\ninternet connection";
	public static final String WIFI_PROMPT = "Please turn on your Wifi or 3G.";
	public static final String FRIENDS_LOAD_WAIT_MESSAGE = "It may take awhile to get your\nfriends list.";
	/**
	 * format(WAIT_SECONDS_FORMAT, 5) gives "Please wait... 5s".
	 */
	public static final String WAIT_SECONDS_FORMAT = "Please wait... %ds";
	public static final String GETTING_FRIENDS_MESSAGE = "Getting your friends";
	public static final String CONNECTION_FAILED_SHORT = "Unable to connect with the\nserver.";
	public static final String CHECK_CONNECTION_MESSAGE = "Check your internet connection\nand try again.";
	public static final String CONNECTION_ERROR_TITLE = "Connection error";
	public static final String TIP_DAILY_SPIN = "Tip: Come back to Zombie Age to claim your daily free spin";
	public static final String TIP_INVITE_FRIENDS = "Tip: Invite your friends to have more backups";
	/**
	 * Takes the failed-attempt count as %d, then the remaining wait as already formatted text in
	 * %s; the result spans four lines.
	 */
	public static final String INVALID_CODE_LOCKOUT_MESSAGE = "Opps! You have entered\ninvalid code %d times\ntry again in: %s";
	/**
	 * The run of spaces before %d is part of the text and keeps a fixed gap before the number.
	 */
	public static final String BUY_NOW_PRICE_FORMAT = "Get it now for only          %d";
	/**
	 * Integer amount first, then price text: (500, "0.99") gives "Buy" plus the spaces, then "500
	 * now for only 0.99".
	 */
	public static final String BUY_PRICE_FORMAT = "Buy          %d now for only %s";
	/**
	 * %% outputs a literal percent: format(BONUS_PERCENT_FORMAT, 20) gives "+20%".
	 */
	public static final String BONUS_PERCENT_FORMAT = "+%d%%";
	/**
	 * Wraps any text, e.g. "Pack" becomes "Pack (Unique offer!)".
	 */
	public static final String UNIQUE_OFFER_FORMAT = "%s (Unique offer!)";
	public static final String HOT_DEAL_LABEL = "Hot Deal!";
	/**
	 * Resolves a string resource id through the cached activity. If RGame.getContext() returns
	 * null while the cache is empty, the getString call throws NullPointerException.
	 */
	public static String getString(int resourceId){
		if(gameActivity == null)
			gameActivity = RGame.getContext();
		return gameActivity.getString(resourceId);
	}
	;
	/**
	 * Shares the cached field with getString, so a first call to either one fills it for both.
	 */
	public static BaseGameActivity getGameActivity(){
		if(gameActivity == null)
			gameActivity = RGame.getContext();
		return gameActivity;
	}
	
	/**
	 * Unlike most goal patterns, the count here is taken as %s, so it accepts preformatted text.
	 */
	public static final String GOAL_MELEE_TYPED = "Kill %s zombies by melee weapon";
	/**
	 * %d takes the upgrade count, and the "(s)" is literal, so it reads the same for one or many.
	 */
	public static final String UPGRADE_COUNT_FORMAT = "with %d upgrade(s)"; 
	public static final String STATS_TITLE = "Stats"; 
	/**
	 * These HUD labels end in a colon, with no placeholder, and are followed by a value shown
	 * separately.
	 */
	public static final String KILL_COUNT_LABEL = "Kill:"; 
	public static final String LEVEL_LABEL = "Level:"; 
	public static final String DEAD_COUNT_LABEL = "Dead:"; 
	public static final String MISSION_HUD_LABEL = "Mission:"; 
	public static final String COIN_LABEL = "Coin:"; 
	
	public static final String BARRIER_REPAIR_MESSAGE = "Stand next to the barriers to repair them"; 
	public static final String ESCAPE_START_MESSAGE = "The zombies have gone mad, It's time to run for it!"; 
	public static final String MISSION_COMPLETE_MESSAGE = "Mission complete. Get in the Chopper to escape!"; 
	
	// Mission
	public static final String ENRAGED_MESSAGE = "They have became enraged, get ready for it!"; 
	/**
	 * %s takes the duration as text, so the caller decides its format.
	 */
	public static final String SURVIVE_TIME_MESSAGE = "Survive in zombie invasion for %s!"; 
	/**
	 * %d takes the distance in whole metres, written right after it with "m".
	 */
	public static final String MOVE_FORWARD_MESSAGE = "Moving forward %dm to escape!"; 
	/**
	 * Integer count, then type name, e.g. (20, "Ice") gives "Kill 20 Ice zombies!".
	 */
	public static final String KILL_TYPED_MESSAGE = "Kill %d %s zombies!";
	/**
	 * %d takes the escort distance in metres.
	 */
	public static final String ESCORT_MESSAGE = "Take the old man %dm to the chopper!";
	public static final String COLLECT_TOKENS_MESSAGE = "Collect %d blue tokens!";
	public static final String BLOW_UP_TNT_MESSAGE = "Blow up %d TNT boxes!";
	/**
	 * %s takes the defence time as text.
	 */
	public static final String DEFEND_MESSAGE = "Defend in %s until the chopper gets ready!";
	public static final String DAILY_VIDEO_LABEL = "Daily Video"; 
	public static final String SPONSORED_LABEL = "Sponsored";
	public static final String EMPTY_STRING = ""; 
	public static final String GETTING_VIDEO_MESSAGE = "Getting Video"; 
	public static final String WATCH_TO_GET_PREFIX = "Watch to get"; 
	public static final String NO_VIDEO_MESSAGE = "No video available"; 
	/**
	 * Wraps a name as "%s (Only now!)".
	 */
	public static final String ONLY_NOW_FORMAT = "%s (Only now!)"; 
	/**
	 * The second line ends in trailing spaces and has no placeholder, so any gift amount has to be
	 * placed separately.
	 */
	public static final String GIFT_RECEIVED_MESSAGE = "Congratulation! You have\nreceived                    ";
	/**
	 * The \n breaks split these error messages over two and three lines.
	 */
	public static final String NETWORK_ERROR = "Error: Network connection\nnot found";
	public static final String SERVER_ERROR = "Error: Unable to\nconnect with the\nserver";
	public static final String GIFT_CODE_TITLE = "Gift Code";
	public static final String GIFT_CODE_DESCRIPTION = "Enter code to get free cash or coin";
	public static final String EARN_CASH_TITLE = "Earn Cash";
	public static final String EARN_CASH_DESCRIPTION = "Install games and run to get cash";
	public static final String FACEBOOK_LABEL = "Facebook";
	public static final String FACEBOOK_LIKE_PREFIX = "Like us to recieve";
	public static final String GAME_NAME_WARZ2 = "War Z 2";
	public static final String LIKE_GAME_PREFIX = "Like the game to receive";
	public static final String RATE_US_LABEL = "Rate Us";
	public static final String RATE_US_DESCRIPTION = "Rate us to improve the game";
	public static final String GAME_NAME_STICKMAN = "Stickman"; 
	public static final String GAME_NAME_PIRATES = "Pirates"; 
	public static final String GAME_NAME_NINJA_JUMP = "Ninja Jump"; 
	public static final String GAME_NAME_NINJA_RUN = "Ninja Run"; 
	public static final String INSTALL_PLAY_PREFIX = "Install and play to get";
	public static final String VIDEO_ADS_LABEL = "Video Ads";
	public static final String WATCH_VIDEOS_PREFIX = "Watch videos to receive";
	/**
	 * These two prompts are the on and off forms of the same question.
	 */
	public static final String HD_ON_PROMPT = "Turn on HD Graphic?";  
	public static final String HD_OFF_PROMPT = "Turn off HD Graphic?"; 
}
