/*
 * Defines a fixed catalog of ten purchasable coin and cash packs, each a static constant with a
 * store id, icon, price label, base amount and bonus percent. The static block gathers them into
 * ALL_ITEMS, which findById searches by id, and the private constructor keeps these as the only
 * instances. Static helpers convert between coins and cash at 1000 coins per cash unit. They also
 * derive the bonus-coin value that getTotalValue returns.
 */
package com.dalrano.game.zombieage2.data;

import com.badlogic.gdx.utils.Array;

public class StoreItem {
	public static final int ID_NONE = -1;
	public static final int ID_0 = 0;
	public static final int ID_1 = 1;
	public static final int ID_2 = 2;
	public static final int ID_3 = 3;
	public static final int ID_4 = 4;
	/**
	 * Ids jump from 4 to 6, so no pack has id 5 and findById(5) returns null.
	 */
	public static final int ID_6 = 6;
	public static final int ID_7 = 7;
	public static final int ID_8 = 8;
	public static final int ID_9 = 9;
	public static final int ID_10 = 10;

	/**
	 * Coin packs fill only the coin amount and coin bonus arguments, while the cash packs below
	 * fill only the last two, cash amount and cash bonus.
	 */
	public static final StoreItem COIN_PACK_1 = new StoreItem(ID_0,
			"Coin Pack 1", "com.dalrano.game.zombie.coin1", "coin_1.png",
			"$1.99", 20000, 0, 0, 0);

	public static final StoreItem COIN_PACK_2 = new StoreItem(ID_1,
			"Coin Pack 2", "com.dalrano.game.zombie.coin2", "coin_2.png",
			"$4.99", 50000, 10, 0, 0);

	public static final StoreItem COIN_PACK_3 = new StoreItem(ID_2,
			"Coin Pack 3", "com.dalrano.game.zombie.coin3", "coin_3.png",
			"$9.99", 100000, 20, 0, 0);

	public static final StoreItem COIN_PACK_4 = new StoreItem(ID_3,
			"Coin Pack 4", "com.dalrano.game.zombie.coin4", "coin_4.png",
			"$19.99", 200000, 30, 0, 0);

	public static final StoreItem COIN_PACK_5 = new StoreItem(ID_4,
			"Coin Pack 5", "com.dalrano.game.zombie.coin5", "coin_5.png",
			"$49.99", 500000, 40, 0, 0);

	public static final StoreItem CASH_PACK_1 = new StoreItem(ID_6,
			"Cash Pack 1", "com.dalrano.game.zombie.cash1", "cash_1.png",
			"$1.99", 0, 0, 20, 0);
	public static final StoreItem CASH_PACK_2 = new StoreItem(ID_7,
			"Cash Pack 2", "com.dalrano.game.zombie.cash2", "cash_2.png",
			"$4.99", 0, 0, 50, 10);
	public static final StoreItem CASH_PACK_3 = new StoreItem(ID_8,
			"Cash Pack 3", "com.dalrano.game.zombie.cash3", "cash_3.png",
			"$9.99", 0, 0, 100, 20);
	public static final StoreItem CASH_PACK_4 = new StoreItem(ID_9,
			"Cash Pack 4", "com.dalrano.game.zombie.cash4", "cash_4.png",
			"$19.99", 0, 0, 200, 30);
	public static final StoreItem CASH_PACK_5 = new StoreItem(ID_10,
			"Cash Pack 5", "com.dalrano.game.zombie.cash5", "cash_5.png",
			"$49.99", 0, 0, 500, 40);

	/**
	 * Filled in the static block below; the pack constants are declared earlier in the class, so
	 * they are already built when added.
	 */
	public static Array<StoreItem> ALL_ITEMS = new Array<StoreItem>();

	static {
		ALL_ITEMS.addAll(new StoreItem[] { COIN_PACK_1, COIN_PACK_2,
				COIN_PACK_3, COIN_PACK_4, COIN_PACK_5, CASH_PACK_1,
				CASH_PACK_2, CASH_PACK_3, CASH_PACK_4, CASH_PACK_5, });
	}

	private int id;
	private String title;

	private String packageName;
	private String iconFile;
	private String priceLabel;

	private int coinAmount;
	/**
	 * Whole percent that getCoinTotal adds on top of coinAmount, e.g. 10 means +10%.
	 */
	private int coinBonusPercent;

	private int cashAmount;
	private int cashBonusPercent;

	private StoreItem(int id, String title, String packageName,
			String iconFile, String priceLabel, int coinAmount,
			int coinBonusPercent, int cashAmount, int cashBonusPercent) {
		this.id = id;
		this.title = title;
		this.packageName = packageName;
		this.iconFile = iconFile;
		this.priceLabel = priceLabel;
		this.coinAmount = coinAmount;
		this.coinBonusPercent = coinBonusPercent;
		this.cashAmount = cashAmount;
		this.cashBonusPercent = cashBonusPercent;
	}

	public int getId() {
		return id;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getIconFile() {
		return iconFile;
	}

	public String getPriceLabel() {
		return priceLabel;
	}

	public int getCoinAmount() {
		return coinAmount;
	}

	public int getCoinBonusPercent() {
		return coinBonusPercent;
	}

	public int getCashAmount() {
		return cashAmount;
	}

	public int getCashBonusPercent() {
		return cashBonusPercent;
	}

	public String getTitle() {
		return title;
	}

	public int getCoinTotal() {

		// Example for COIN_PACK_2: 50000 * (1 + 10 / 100.0) = 55000; the cast truncates any
		// fraction.
		return (int) (coinAmount * (1 + coinBonusPercent / 100.0));
	}

	public int getCashTotal() {
		// Example for CASH_PACK_2: 50 * 1.1 truncates to 55, while CASH_PACK_1, with no bonus,
		// stays at 20.
		return (int) (cashAmount * (1 + cashBonusPercent / 100.0));
	}

	/**
	 * Uses base amounts, not the bonus totals: coins are first converted to cash, then both parts
	 * are divided by 10. COIN_PACK_2 gives 0 + toBonusCoins(50) = 5, and CASH_PACK_2 gives
	 * toBonusCoins(50) + 0 = 5.
	 */
	public int getTotalValue() {
		int cashValue = getCashAmount();
		int coinValue = getCoinAmount();
		return toBonusCoins(cashValue) + toBonusCoins(toCash(coinValue));
	}

	public static int toCoins(int cash) {
		return cash * 1000;
	}

	public static int toCash(int coins) {
		// Rounds up, so 1500 coins give 2 cash and a single coin gives 1.
		return (int) Math.ceil(coins / 1000f);
	}

	public static int toBonusCoins(int coins) {
		// Integer division drops the remainder, so 25 gives 2.
		return coins / 10;
	}

	/**
	 * Linear search that skips null entries and returns null when no pack has the id, including
	 * ID_NONE.
	 */
	public static StoreItem findById(int id) {
		StoreItem item;
		for (int i = 0; i < ALL_ITEMS.size; i++) {
			item = ALL_ITEMS.get(i);
			if (item != null && item.getId() == id)
				return item;
		}
		return null;
	}
}
