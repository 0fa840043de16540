/*
 * Sends gameplay and store analytics events to Flurry through FlurryAgent, and writes each event
 * to DebugLog as well. Every public method either checks GameConfig.developerMode itself or hands
 * off to a private method that does, so no events are sent while that flag is set. Most events
 * carry a single "name" parameter in a fresh map. The mission methods build several parameters,
 * read the player's weapons from GameData and the mission index from WorldProgress, and put that
 * index into the event name itself. startSession and stopSession bracket a Flurry session for a
 * Context.
 */
package com.rennovio.gime.kanccllage2.utils;

import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.rennovio.gime.kanccllage2.actions.ShooterUnit;
import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.cards.Mission;
import com.rennovio.gime.kanccllage2.cards.StoreItem;
import com.rennovio.gime.kanccllage2.cards.WorldProgress;
import com.rennovio.gime.kanccllage2.weapon.GunData;
import com.renrira.game.config.GameConfig;
import com.renrira.game.fw.support.DebugLog;

import java.util.HashMap;
import java.util.Map;

public class FlurryUtils {
	
	private static final String EVENT_CASH_BUTTON_CLICKED 		= "on_cash_button_clicked";
	private static final String EVENT_COIN_BUTTON_CLICKED 		= "on_coin_button_clicked";
	private static final String EVENT_CASH_PURCHASE_SUCCESSED 	= "on_cash_purchase_successed";
	private static final String EVENT_COIN_PURCHASE_SUCCESSED 	= "on_coin_purchase_successed";
	private static final String EVENT_ITEM_SOLD 				= "on_item_sold";
	private static final String EVENT_WEAPON_SOLD 				= "on_weapon_sold";
	private static final String EVENT_WEAPON_UPGRADED 			= "on_weapon_upgraded";
	private static final String EVENT_WEAPON_UNLOCKED 			= "on_weapon_unlocked";
	private static final String EVENT_FRIEND_INVITATION_SENT 	= "on_friend_invitation_sent";
	private static final String EVENT_HURRY_UP_BUTTON_CLICKED 	= "on_harry_up_button_clicked";
	private static final String EVENT_TAPJOY_BUTTON_CLICKED 	= "on_tapjoy_button_clicked";
	private static final String EVENT_MISSION_UNLOCKED 			= "on_mission_unlocked";
	private static final String EVENT_CITY_UNLOCKED 			= "on_city_unlocked";
	private static final String EVENT_LUCKYSLOT_SPINED 			= "on_luckyslot_spined";
	private static final String EVENT_LUCKYSLOT_REWARDED 		= "on_luckyslot_rewarded";
	private static final String EVENT_CHARACTER_SOLD 			= "on_character_sold";
	/**
	 * The %d receives the mission's index from WorldProgress, so each mission gets its own event
	 * name; for example, index 4 gives "on_mission_4_completed".
	 */
	private static final String EVENT_MISSION_COMPLETED_FORMAT = "on_mission_%d_completed";
	private static final String EVENT_MISSION_FAILED_FORMAT = "on_mission_%d_failed";
	
	private static final String EVENT_SALE_OFF_SUCCESSED = "on_sale_off_successed";
	private static final String EVENT_SALE_OFF_SHOW = "on_sale_off_show";
	private static final String EVENT_HOT_DEAL_BROUGHT_SUCCESSED = "on_hot_deal_brought_successed";
	private static final String EVENT_HOT_DEAL_SHOW  = "on_hot_deal_show"; 
	
	/**
	 * Opens the Flurry session with the given API key. It is skipped in developer mode, like every
	 * other call here.
	 */
	public static void startSession(Context mContext, String key) {
		if (!GameConfig.developerMode) {
			DebugLog.error("FlurryUtils::start()");
			FlurryAgent.onStartSession(mContext, key);
		}
	}

	/**
	 * Ends the Flurry session for the Context passed in; it is skipped in developer mode.
	 */
	public static void stopSession(Context mContext) {
		if (!GameConfig.developerMode) {
			DebugLog.error("FlurryUtils::stop()");
			FlurryAgent.onEndSession(mContext);
		}
	}
	
	/**
	 * Sends the cash button event; only logBuy reaches this, for items with a positive cash price.
	 */
	private static void logBuyCash(String name) {
		if (!GameConfig.developerMode) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("name", name);
			FlurryAgent.logEvent(EVENT_CASH_BUTTON_CLICKED, params);
			DebugLog.error("FlurryUtils::onBuyCash()", params.get("name"));
		}
	}
	
	/**
	 * Sends the coin button event; only logBuy reaches this, for items without a positive cash
	 * price.
	 */
	private static void logBuyCoin(String name) {
		if (!GameConfig.developerMode) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("name", name);
			FlurryAgent.logEvent(EVENT_COIN_BUTTON_CLICKED, params);
			DebugLog.error("FlurryUtils::onBuyCoin()", params.get("name"));
		}
	}
	
	/**
	 * Picks the event by price. A cash price above zero logs the cash event, and anything else,
	 * zero or negative, logs the coin event: an item with cash price 0 goes to logBuyCoin. A null
	 * item logs nothing.
	 */
	public static void logBuy(StoreItem item) {
		if (item != null) {
			if (item.getCashPrice() > 0) {
				logBuyCash(item.getName());
			} else {
				logBuyCoin(item.getName());
			}
		}
	}
	
	private static void logCashPurchaseSuccess(String name) {
		if (!GameConfig.developerMode) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("name", name);
			FlurryAgent.logEvent(EVENT_CASH_PURCHASE_SUCCESSED, params);
			DebugLog.error("FlurryUtils::onBuyCashSucessed", params.get("name"));
		}
	}
	
	private static void logCoinPurchaseSuccess(String name) {
		if (!GameConfig.developerMode) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("name", name);
			FlurryAgent.logEvent(EVENT_COIN_PURCHASE_SUCCESSED, params);
			DebugLog.error("FlurryUtils::onBuyCoinSuccessed()", params.get("name"));
		}
	}
	
	/**
	 * Uses the same cash and coin split as logBuy, but for a completed purchase rather than a
	 * button click. A null item logs nothing.
	 */
	public static void logPurchaseSuccess(StoreItem item) {
		if (item != null) {
			if (item.getCashPrice() > 0) {
				logCashPurchaseSuccess(item.getName());
			} else {
				logCoinPurchaseSuccess(item.getName());
			}
		}
	}
	
	public static void logItemSold(String name) {
		if (!GameConfig.developerMode) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("name", name);
			FlurryAgent.logEvent(EVENT_ITEM_SOLD, params);
			DebugLog.error("FlurryUtils::onItemSold()", params.get("name"));
		}
	}
	
	public static void logInvitationSent() {
		if (!GameConfig.developerMode) {
			FlurryAgent.logEvent(EVENT_FRIEND_INVITATION_SENT);
			DebugLog.error("FlurryUtils::onClickInvite()");
		}
	}
	
	public static void logHurryUpClicked() {
		if (!GameConfig.developerMode) {
			FlurryAgent.logEvent(EVENT_HURRY_UP_BUTTON_CLICKED);
			DebugLog.error("FlurryUtils::onClickHurry()");
		}
	}
	
	public static void logTapjoyClicked() {
		if (!GameConfig.developerMode) {
			FlurryAgent.logEvent(EVENT_TAPJOY_BUTTON_CLICKED);
			DebugLog.error("FlurryUtils::onClickTapJoy()");
		}
	}
	
	public static void logWeaponSold(String name) {
		if (!GameConfig.developerMode) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("name", name);
			FlurryAgent.logEvent(EVENT_WEAPON_SOLD, params);
			DebugLog.error("FlurryUtils::onWeaponSold()", params.get("name"));
		}
	}
	
	public static void logWeaponUpgraded(String name) {
		if (!GameConfig.developerMode) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("name", name);
			FlurryAgent.logEvent(EVENT_WEAPON_UPGRADED, params);
			DebugLog.error("FlurryUtils::onWeaponUpgraded()", params.get("name"));
		}
	}
	
	public static void logWeaponUnlocked(String name) {
		if (!GameConfig.developerMode) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("name", name);
			FlurryAgent.logEvent(EVENT_WEAPON_UNLOCKED, params);
			DebugLog.error("FlurryUtils::onWeaponUnlocked()", params.get("name"));
		}
	}
	
	public static void logMissionUnlocked(String name, String city) {
		if (!GameConfig.developerMode) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("name", name);
			params.put("city", city);
			FlurryAgent.logEvent(EVENT_MISSION_UNLOCKED, params);
			DebugLog.error("FlurryUtils::onMissionUnlocked() name ", params.get("name"), "city", params.get("city"));
		}
	}
	
	public static void logCityUnlocked(String name) {
		if (!GameConfig.developerMode) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("name", name);
			FlurryAgent.logEvent(EVENT_CITY_UNLOCKED, params);
			DebugLog.error("FlurryUtils::onCityUnlocked()", params.get("name"));
		}
	}
	
	/**
	 * The single parameter records whether the spin was paid ("cash") or "free".
	 */
	public static void logLuckySlotSpin(boolean cash) {
		if (!GameConfig.developerMode) {
			Map<String, String> params = new HashMap<String, String>();
			if (cash) {
				params.put("name", "cash");
			} else {
				params.put("name", "free");
			}
			FlurryAgent.logEvent(EVENT_LUCKYSLOT_SPINED, params);
			DebugLog.error("FlurryUtils::onLuckySlotSpinned()", params.get("name"));
		}
	}
	
	/**
	 * A reward code of 0 sends nothing at all. Codes 1 to 4 are turned into readable names: 1
	 * coin, 2 item, 3 cash, 4 gold gun.
	 */
	public static void logLuckySlotReward(int reward) {
		if (!GameConfig.developerMode && reward != 0) {
			Map<String, String> params = new HashMap<String, String>();
			switch (reward) {
			case 1:
				params.put("name", "coin");
				break;
				
			case 3:
				params.put("name", "cash");
				break;
				
			case 4:
				params.put("name", "gold gun");
				break;
				
			case 2:
				params.put("name", "item");
				break;
				
			default:
				break;
			}
			
			FlurryAgent.logEvent(EVENT_LUCKYSLOT_REWARDED, params);
			DebugLog.error("FlurryUtils::onLuckySlotReward()", params.get("name"));
		}
	}
	
	public static void logCharacterSold(String name) {
		if (!GameConfig.developerMode) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("name", name);
			FlurryAgent.logEvent(EVENT_CHARACTER_SOLD, params);
			DebugLog.error("FlurryUtils::onCharacterSold()", params.get("name"));
		}
	}
	
	/**
	 * Sends only while the mission's completed count is zero or less, so a mission whose count is
	 * already positive is not logged. The parameters are the time in seconds, the strongest owned
	 * gun, kills, coins, and the unit's current weapon as "backup".
	 */
	public static void logMissionCompleted(Mission mission, int seconds, int kills, int coins, ShooterUnit unit) {
		if (!GameConfig.developerMode && mission.getCompletedCount() <= 0) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("time", String.valueOf(seconds));
			
			GunData data = findBestWeapon();
			if (data != null) {
				// The gun is written as its level followed by its name in brackets: level 3 and
				// name "Pistol" give "3-(Pistol)". It is "N/A" when findBestWeapon finds no weapon
				// with positive power.
				params.put("gun", (new StringBuilder(String.valueOf(data.getLevel()))).append("-(").append(data.getName()).append(")").toString());
			} else {
				params.put("gun", "N/A");
			}
						
			params.put("kills", String.valueOf(kills));
			params.put("coins", String.valueOf(coins));

			// A null unit records "N/A" as the backup.
			if (unit != null) {
				GunData backupData = unit.getCurrentWeapon();
				if (backupData != null) {
					params.put("backup", (new StringBuilder(String.valueOf(backupData.getLevel()))).append("-(").append(backupData.getName()).append(")").toString());
				}
			} else {
				params.put("backup", "N/A");
			}
			
			// The index is formatted twice, once for the debug line and once for the Flurry event
			// name, so both show the same name.
			int index = WorldProgress.getInstance().indexOfMission(mission);
			DebugLog.error("FlurryUtils::onMissionCompleted() mission :",
					String.format(EVENT_MISSION_COMPLETED_FORMAT, index),
					"time : " + params.get("time"),
					"gun : " + params.get("gun"),
					"kills : " + params.get("kills"),
					"coins : " + params.get("coins"),
					"backup : " + params.get("backup"));

			FlurryAgent.logEvent(String.format(EVENT_MISSION_COMPLETED_FORMAT, index), params);
			
		}
	}
	
	/**
	 * Builds the same time, gun and backup parameters as logMissionCompleted, without kills and
	 * coins. It has no completed-count check, so every failure is logged.
	 */
	public static void logMissionFailed(Mission mission, int seconds, ShooterUnit unit) {
		if (!GameConfig.developerMode) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("time", String.valueOf(seconds));
			
			GunData data = findBestWeapon();
			if (data != null) {
				params.put("gun", (new StringBuilder(String.valueOf(data.getLevel()))).append("-(").append(data.getName()).append(")").toString());
			} else {
				params.put("gun", "N/A");
			}
						
			if (unit != null) {
				GunData backupData = unit.getCurrentWeapon();
				if (backupData != null) {
					params.put("backup", (new StringBuilder(String.valueOf(backupData.getLevel()))).append("-(").append(backupData.getName()).append(")").toString());
				}
			} else {
				params.put("backup", "N/A");
			}
			
			int index = WorldProgress.getInstance().indexOfMission(mission);
			DebugLog.error("FlurryUtils::onMissionFailed() mission :",
					String.format(EVENT_MISSION_FAILED_FORMAT, index),
					"time : " + params.get("time"),
					"gun : " + params.get("gun"),
					"backup : " + params.get("backup"));

			FlurryAgent.logEvent(String.format(EVENT_MISSION_FAILED_FORMAT, index), params);
			
		}
	}
	
	/**
	 * Scans linearly for the highest getPower() among the player's weapons. Power starts at 0 and
	 * the comparison is strict, so null entries and weapons with power 0 or below are never
	 * picked, and on a tie the earlier weapon stays. For powers [2, 5, 5], index 1 wins. Returns
	 * null when the array is null or nothing beats 0.
	 */
	private static GunData findBestWeapon() {
		GunData bestWeapon = null;
		GunData[] weapons = GameData.getInstance().getProgress().getWeapons();
		if (weapons != null) {
			float power = 0.0F;
			
			for (int i = 0; i < weapons.length; i++) {
				GunData data = weapons[i];
				if (data != null && power < data.getPower()) {
					power = data.getPower();
					bestWeapon = data;
				}
			}
		}
		
		return bestWeapon;
	}
	
	/**
	 * The sale-off events take a plain name string, while the hot-deal events below take a
	 * StoreItem and read its name.
	 */
	public static void logSaleOffPurchase(String name) {
		if (!GameConfig.developerMode) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("name", name);
			FlurryAgent.logEvent(EVENT_SALE_OFF_SUCCESSED, params);
			DebugLog.error("FlurryUtils::onSaleOffBroughtSuccessed()", params.get("name"));
		}
	}
	
	public static void logSaleOffShown(String name) {
		if (!GameConfig.developerMode) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("name", name);
			FlurryAgent.logEvent(EVENT_SALE_OFF_SHOW, params);
			DebugLog.error("FlurryUtils::onSaleOffShow()", params.get("name"));
		}
	}
	
	/**
	 * Besides developer mode, a null item also skips this event.
	 */
	public static void logHotDealPurchase(StoreItem item) {
		if (!GameConfig.developerMode && item != null) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("name", item.getName());
			FlurryAgent.logEvent(EVENT_HOT_DEAL_BROUGHT_SUCCESSED, params);
			DebugLog.error("FlurryUtils::onHotDealBroughtSuccessed()", params.get("name"));
		}
	}
	
	/**
	 * Reads the name straight from the item to report that the hot deal was shown.
	 */
	public static void logHotDealShown(StoreItem item) {
		if (!GameConfig.developerMode) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("name", item.getName());
			FlurryAgent.logEvent(EVENT_HOT_DEAL_SHOW, params);
			DebugLog.error("FlurryUtils::onHotDealShow()", params.get("name"));
		}
	}
}
