/*
 * Sends gameplay and store analytics events to Flurry through static calls, each building a small
 * string map of parameters and logging it under one of the event-name constants below. Every path
 * that reaches FlurryAgent is gated on GameConfig.debugMode being false, so in debug mode no
 * session is started and no event is recorded. Outside debug mode each event is also echoed
 * through DebugLog.error. startSession and stopSession wrap FlurryAgent's session start and end
 * for a Context. Store events pick a cash or coin event from a StoreItem's cash amount. Mission
 * events add the player's strongest weapon from GameData and the mission's position in
 * WorldProgress.
 */
package com.dalrano.game.zombieage2.utils;

import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.dalrano.game.config.GameConfig;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.zombieage2.actor.ZombieAi;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.Mission2;
import com.dalrano.game.zombieage2.data.StoreItem;
import com.dalrano.game.zombieage2.data.WorldProgress;
import com.dalrano.game.zombieage2.upgrade.Weapon;

import java.util.HashMap;
import java.util.Map;

public class FlurryUtils {

	private static final String EVENT_CASH_BUTTON_CLICKED = "on_cash_button_clicked";
	private static final String EVENT_COIN_BUTTON_CLICKED = "on_coin_button_clicked";
	private static final String EVENT_CASH_PURCHASE_SUCCESSED = "on_cash_purchase_successed";
	private static final String EVENT_COIN_PURCHASE_SUCCESSED = "on_coin_purchase_successed";
	private static final String EVENT_ITEM_SOLD = "on_item_sold";
	private static final String EVENT_WEAPON_SOLD = "on_weapon_sold";
	private static final String EVENT_WEAPON_UPGRADED = "on_weapon_upgraded";
	private static final String EVENT_WEAPON_UNLOCKED = "on_weapon_unlocked";
	private static final String EVENT_FRIEND_INVITATION_SENT = "on_friend_invitation_sent";
	private static final String EVENT_HURRY_UP_BUTTON_CLICKED = "on_harry_up_button_clicked";
	private static final String EVENT_TAPJOY_BUTTON_CLICKED = "on_tapjoy_button_clicked";
	private static final String EVENT_MISSION_UNLOCKED = "on_mission_unlocked";
	private static final String EVENT_CITY_UNLOCKED = "on_city_unlocked";
	private static final String EVENT_LUCKYSLOT_SPINNED = "on_luckyslot_spined";
	private static final String EVENT_LUCKYSLOT_REWARDED = "on_luckyslot_rewarded";
	private static final String EVENT_CHARACTER_SOLD = "on_character_sold";
	/**
	 * Mission result names carry the mission index through %d rather than as a parameter, which
	 * gives one separate Flurry event name per mission.
	 */
	private static final String EVENT_MISSION_COMPLETED_FORMAT = "on_mission_%d_completed";
	private static final String EVENT_MISSION_FAILED_FORMAT = "on_mission_%d_failed";
	private static final String EVENT_SALE_OFF_SUCCESSED = "on_sale_off_successed";
	private static final String EVENT_SALE_OFF_SHOW = "on_sale_off_show";
	private static final String EVENT_HOT_DEAL_BROUGHT_SUCCESSED = "on_hot_deal_brought_successed";
	private static final String EVENT_HOT_DEAL_SHOW = "on_hot_deal_show";

	/**
	 * Opens a Flurry session with the given API key; in debug mode the whole call is skipped,
	 * along with the DebugLog trace.
	 */
	public static void startSession(Context context, String key) {
		if (!GameConfig.debugMode) {
			DebugLog.error("FlurryUtils::start()");
			FlurryAgent.onStartSession(context, key);
		}
	}

	public static void stopSession(Context context) {
		if (!GameConfig.debugMode) {
			DebugLog.error("FlurryUtils::stop()");
			FlurryAgent.onEndSession(context);
		}
	}

	/**
	 * Records a tap on a cash-priced item with its title as the name parameter; reached only
	 * through logBuyClicked, which makes the cash or coin choice.
	 */
	private static void logBuyCashClicked(String itemName) {
		if (!GameConfig.debugMode) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("name", itemName);
			FlurryAgent.logEvent(EVENT_CASH_BUTTON_CLICKED, params);
			DebugLog.error("FlurryUtils::onBuyCash()", itemName);
		}
	}

	private static void logBuyCoinClicked(String itemName) {
		if (!GameConfig.debugMode) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("name", itemName);
			FlurryAgent.logEvent(EVENT_COIN_BUTTON_CLICKED, params);
			DebugLog.error("FlurryUtils::onBuyCoin()", itemName);
		}
	}

	/**
	 * @category Purchase item clicked
	 */
	public static void logBuyClicked(StoreItem storeItem) {
		// A null item logs nothing; any cash amount above zero picks the cash event, while a cash
		// amount of zero or below falls to the coin event.
		if (storeItem != null) {
			if (storeItem.getCashAmount() > 0) {
				logBuyCashClicked(storeItem.getTitle());
			} else {
				logBuyCoinClicked(storeItem.getTitle());
			}
		}
	}

	private static void logCashPurchaseSuccess(String itemName) {
		if (!GameConfig.debugMode) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("name", itemName);
			FlurryAgent.logEvent(EVENT_CASH_PURCHASE_SUCCESSED, params);
			DebugLog.error("FlurryUtils::onBuyCashSucessed", itemName);
		}
	}

	private static void logCoinPurchaseSuccess(String itemName) {
		if (!GameConfig.debugMode) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("name", itemName);
			FlurryAgent.logEvent(EVENT_COIN_PURCHASE_SUCCESSED, params);
			DebugLog.error("FlurryUtils::onBuyCoinSuccessed()", itemName);
		}
	}

	/**
	 * @category Item bought successfully
	 */
	public static void logPurchaseSuccess(StoreItem storeItem) {
		// Uses the same cash/coin split as logBuyClicked, so a click and a later purchase of the
		// same item land on matching cash or coin events.
		if (storeItem != null) {
			if (storeItem.getCashAmount() > 0) {
				logCashPurchaseSuccess(storeItem.getTitle());
			} else {
				logCoinPurchaseSuccess(storeItem.getTitle());
			}
		}
	}

	public static void logItemSold(String itemName) {
		if (!GameConfig.debugMode) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("name", itemName);
			FlurryAgent.logEvent(EVENT_ITEM_SOLD, params);
			DebugLog.error("FlurryUtils::onItemSold()", itemName);
		}
	}

	/**
	 * Events without parameters use the single-argument logEvent overload; the same holds for the
	 * hurry-up and Tapjoy events below.
	 */
	public static void logInviteSent() {
		if (!GameConfig.debugMode) {
			FlurryAgent.logEvent(EVENT_FRIEND_INVITATION_SENT);
			DebugLog.error("FlurryUtils::onClickInvite()");
		}
	}

	public static void logHurryUp() {
		if (!GameConfig.debugMode) {
			FlurryAgent.logEvent(EVENT_HURRY_UP_BUTTON_CLICKED);
			DebugLog.error("FlurryUtils::onClickHurry()");
		}
	}

	public static void logTapjoyClicked() {
		if (!GameConfig.debugMode) {
			FlurryAgent.logEvent(EVENT_TAPJOY_BUTTON_CLICKED);
			DebugLog.error("FlurryUtils::onClickTapJoy()");
		}
	}

	public static void logWeaponSold(String name) {
		if (!GameConfig.debugMode) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("name", name);
			FlurryAgent.logEvent(EVENT_WEAPON_SOLD, params);
			DebugLog.error("FlurryUtils::onWeaponSold()", name);
		}
	}

	public static void logWeaponUpgraded(String name) {
		if (!GameConfig.debugMode) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("name", name);
			FlurryAgent.logEvent(EVENT_WEAPON_UPGRADED, params);
			DebugLog.error("FlurryUtils::onWeaponUpgraded()", name);
		}
	}

	public static void logWeaponUnlocked(String name) {
		if (!GameConfig.debugMode) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("name", name);
			FlurryAgent.logEvent(EVENT_WEAPON_UNLOCKED, params);
			DebugLog.error("FlurryUtils::onWeaponUnlocked()", name);
		}
	}

	/**
	 * Sends the mission and city names as two parameters, name and city, on one event.
	 */
	public static void logMissionUnlocked(String missionName, String cityName) {
		if (!GameConfig.debugMode) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("name", missionName);
			params.put("city", cityName);
			FlurryAgent.logEvent(EVENT_MISSION_UNLOCKED, params);
			DebugLog.error("FlurryUtils::onMissionUnlocked() name ", missionName, "city", cityName);
		}
	}

	public static void logCityUnlocked(String cityName) {
		if (!GameConfig.debugMode) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("name", cityName);
			FlurryAgent.logEvent(EVENT_CITY_UNLOCKED, params);
			DebugLog.error("FlurryUtils::onCityUnlocked()", cityName);
		}
	}

	public static void logLuckySlotSpin(boolean useCash) {
		if (!GameConfig.debugMode) {
			Map<String, String> params = new HashMap<String, String>();

			// The name parameter is always either cash or free, so spins fall into exactly two
			// groups.
			if (useCash) {
				params.put("name", "cash");
			} else {
				params.put("name", "free");
			}

			FlurryAgent.logEvent(EVENT_LUCKYSLOT_SPINNED, params);
			DebugLog.error("FlurryUtils::onLuckySlotSpinned()", params.get("name"));
		}
	}

	public static void logLuckySlotReward(int type) {
		if (!GameConfig.debugMode) {
			// Type 0 logs nothing; types 1 to 4 map to coin, item, cash and gold gun, and any
			// other nonzero type still logs the event but with an empty map, so DebugLog prints
			// null for the name.
			if (type != 0) {
				Map<String, String> params = new HashMap<String, String>();
				switch (type) {
					case 1:
						params.put("name", "coin");
						break;
					case 2:
						params.put("name", "item");
						break;
					case 3:
						params.put("name", "cash");
						break;
					case 4:
						params.put("name", "gold gun");
						break;
				}

				FlurryAgent.logEvent(EVENT_LUCKYSLOT_REWARDED, params);
				DebugLog.error("FlurryUtils::onLuckySlotReward()", params.get("name"));
			}
		}
	}

	public static void logCharacterSold(String name) {
		if (!GameConfig.debugMode) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("name", name);
			FlurryAgent.logEvent(EVENT_CHARACTER_SOLD, params);
			DebugLog.error("FlurryUtils::onCharacterSold()", name);
		}
	}

	public static void logMissionCompleted(Mission2 mission, int timeLeft, int killCount, int coinAcquired, ZombieAi backup) {
		if (!GameConfig.debugMode) {
			// Only logged while getWinCount() returns zero or less; once the mission reports a
			// positive win count, later completions are not sent.
			if (mission.getWinCount() <= 0) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("time", String.valueOf(timeLeft));

				Weapon strongestWeapon = findStrongestWeapon();
				if (strongestWeapon != null) {
					// The gun value joins level and name, e.g. level 3 named Shotgun gives
					// "3-(Shotgun)"; N/A means no weapon had positive damage.
					params.put("gun", strongestWeapon.getLevel() + "-(" + strongestWeapon.getName() + ")");
				} else {
					params.put("gun", "N/A");
				}

				params.put("kills", String.valueOf(killCount));
				params.put("coins", String.valueOf(coinAcquired));

				// A null backup writes N/A; a backup whose weapon definition is null adds no
				// backup entry to the map.
				if (backup != null) {
					Weapon secondWeapon = backup.getWeaponDef();
					if (secondWeapon != null) {
						params.put("backup", secondWeapon.getLevel() + "-(" + secondWeapon.getName() + ")");
					}
				} else {
					params.put("backup", "N/A");
				}

				// The mission's position in WorldProgress fills the event name, so a mission at
				// index 5 is logged as on_mission_5_completed.
				int missionIndex = WorldProgress.get().indexOf(mission);
				String eventName = String.format(EVENT_MISSION_COMPLETED_FORMAT, missionIndex);
				DebugLog.error("FlurryUtils::onMissionCompleted() mission :", eventName, "time : " + params.get("time"), "gun : " + params.get("gun"),
						"kills : " + params.get("kills"), "coins : " + params.get("coins"), "backup : " + params.get("backup"));
				FlurryAgent.logEvent(eventName, params);
			}
		}
	}

	/**
	 * Same payload as logMissionCompleted but without kills and coins, and with no win-count
	 * check, so every call is logged.
	 */
	public static void logMissionFailed(Mission2 mission, int timeLeft, ZombieAi backup) {
		if (!GameConfig.debugMode) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("time", String.valueOf(timeLeft));

			Weapon strongestWeapon = findStrongestWeapon();
			if (strongestWeapon != null) {
				params.put("gun", strongestWeapon.getLevel() + "-(" + strongestWeapon.getName() + ")");
			} else {
				params.put("gun", "N/A");
			}

			if (backup != null) {
				Weapon secondWeapon = backup.getWeaponDef();
				if (secondWeapon != null) {
					params.put("backup", secondWeapon.getLevel() + "-(" + secondWeapon.getName() + ")");
				}
			} else {
				params.put("backup", "N/A");
			}

			int missionIndex = WorldProgress.get().indexOf(mission);
			String eventName = String.format(EVENT_MISSION_FAILED_FORMAT, missionIndex);
			DebugLog.error("FlurryUtils::onMissionFailed() mission :", eventName, "time : " + params.get("time"), "gun : " + params.get("gun"),
					"backup : " + params.get("backup"));
			FlurryAgent.logEvent(eventName, params);
		}
	}

	/**
	 * Scans the player's weapons for the highest getDamage(); because power starts at 0, weapons
	 * with zero or negative damage are never chosen, and null is returned when none has positive
	 * damage or the array is null.
	 */
	private static Weapon findStrongestWeapon() {
		Weapon strongestWeapon = null;

		Weapon[] weapons = GameData.getInstance().getStats().getWeapons().toArray(Weapon.class);
		if (weapons != null) {
			float power = 0;

			for (int i = 0; i < weapons.length; i++) {
				Weapon weapon = weapons[i];
				if (weapon != null) {
					// The strict comparison keeps the earlier weapon on ties: damages 5, 8, 8
					// select the weapon at index 1.
					if (power < weapon.getDamage()) {
						strongestWeapon = weapon;
						power = weapon.getDamage();
					}
				}
			}
		}

		return strongestWeapon;
	}

	public static void logSaleOffPurchased(String itemName) {
		if (!GameConfig.debugMode) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("name", itemName);
			FlurryAgent.logEvent(EVENT_SALE_OFF_SUCCESSED, params);
			DebugLog.error("FlurryUtils::onSaleOffBroughtSuccessed()", itemName);
		}
	}

	public static void logSaleOffShown(String itemName) {
		if (!GameConfig.debugMode) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("name", itemName);
			FlurryAgent.logEvent(EVENT_SALE_OFF_SHOW, params);
			DebugLog.error("FlurryUtils::onSaleOffShow()", itemName);
		}
	}

	/**
	 * A null item logs nothing; otherwise the item title is the only parameter sent.
	 */
	public static void logHotDealPurchased(StoreItem storeItem) {
		if (!GameConfig.debugMode) {
			if (storeItem != null) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("name", storeItem.getTitle());
				FlurryAgent.logEvent(EVENT_HOT_DEAL_BROUGHT_SUCCESSED, params);
				DebugLog.error("FlurryUtils::onHotDealBroughtSuccessed()", storeItem.getTitle());
			}
		}
	}

	public static void logHotDealShown(StoreItem storeItem) {
		if (!GameConfig.debugMode) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("name", storeItem.getTitle());
			FlurryAgent.logEvent(EVENT_HOT_DEAL_SHOW, params);
			DebugLog.error("FlurryUtils::onHotDealShow()", storeItem.getTitle());
		}
	}
}
