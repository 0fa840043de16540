/*
 * Defines a fixed catalog of ten purchasable packs as static instances, five granting coins and
 * five granting cash, and collects them in ALL_ITEMS during class initialization. Each pack
 * carries an id, display name, package name, icon file and price string, plus a base amount and a
 * bonus percent; the getTotal methods apply the bonus to the base amount. Static helpers convert
 * between coins, units and cash value, and findById scans the catalog for an id.
 */
package com.rennovio.gime.kanccllage2.cards;

import com.badlogic.gdx.utils.Array;

public class StoreItem {

	// Constants
	public static final int NONE_ID 		= -1;
	public static final int COIN_PACK_1_ID 	= 0;
	public static final int COIN_PACK_2_ID 	= 1;
	public static final int COIN_PACK_3_ID 	= 2;
	public static final int COIN_PACK_4_ID 	= 3;
	public static final int COIN_PACK_5_ID 	= 4;
	public static final int CASH_PACK_1_ID 	= 6;
	public static final int CASH_PACK_2_ID 	= 7;
	public static final int CASH_PACK_3_ID 	= 8;
	public static final int CASH_PACK_4_ID 	= 9;
	/**
	 * Ids run 0 to 4 for coin packs and 6 to 10 for cash packs; nothing uses 5.
	 */
	public static final int CASH_PACK_5_ID 	= 10;
	
	// Instances
	public static final StoreItem COIN_PACK_1 = new StoreItem(COIN_PACK_1_ID, "Coin Pack 1", "com.example.store.coin1", "coin_1.png", "$1.99", 20000, 0, 0, 0); 	// 20,000
	public static final StoreItem COIN_PACK_2 = new StoreItem(COIN_PACK_2_ID, "Coin Pack 2", "com.example.store.coin2", "coin_2.png", "$4.99", 50000, 10, 0, 0);	// 55,000
	public static final StoreItem COIN_PACK_3 = new StoreItem(COIN_PACK_3_ID, "Coin Pack 3", "com.example.store.coin3", "coin_3.png", "$9.99", 100000, 20, 0, 0);	// 120,000
	public static final StoreItem COIN_PACK_4 = new StoreItem(COIN_PACK_4_ID, "Coin Pack 4", "com.example.store.coin4", "coin_4.png", "$19.99", 200000, 30, 0, 0);	// 260,000	
	public static final StoreItem COIN_PACK_5 = new StoreItem(COIN_PACK_5_ID, "Coin Pack 5", "com.example.store.coin5", "coin_5.png", "$49.99", 500000, 40, 0, 0);	// 700,000	
	
	public static final StoreItem CASH_PACK_1 = new StoreItem(CASH_PACK_1_ID, "Cash Pack 1", "com.example.store.cash1", "cash_1.png", "$1.99", 0, 0, 20, 0); 		// 20
	public static final StoreItem CASH_PACK_2 = new StoreItem(CASH_PACK_2_ID, "Cash Pack 2", "com.example.store.cash2", "cash_2.png", "$4.99", 0, 0, 50, 10); 		// 55
	public static final StoreItem CASH_PACK_3 = new StoreItem(CASH_PACK_3_ID, "Cash Pack 3", "com.example.store.cash3", "cash_3.png", "$9.99", 0, 0, 100, 20);		// 120
	public static final StoreItem CASH_PACK_4 = new StoreItem(CASH_PACK_4_ID, "Cash Pack 4", "com.example.store.cash4", "cash_4.png", "$19.99", 0, 0, 200, 30);		// 260	
	public static final StoreItem CASH_PACK_5 = new StoreItem(CASH_PACK_5_ID, "Cash Pack 5", "com.example.store.cash5", "cash_5.png", "$49.99", 0, 0, 500, 40);		// 700	

	/**
	 * Coin packs come first, then cash packs, and findById returns the first match in this order.
	 */
	public static Array<StoreItem> ALL_ITEMS = new Array<StoreItem>();
	static
	{
		ALL_ITEMS.addAll(COIN_PACK_1, COIN_PACK_2, COIN_PACK_3, COIN_PACK_4, COIN_PACK_5);
		ALL_ITEMS.addAll(CASH_PACK_1, CASH_PACK_2, CASH_PACK_3, CASH_PACK_4, CASH_PACK_5);
	}

	private int id;
	private String name;
	private String packageName;
	private String iconFileName;
	private String price;
	private int coinAmount;
	private int coinBonusPercent; 
	private int cashAmount;
	private int cashBonusPercent;

	/**
	 * The constructor is private, so the static instances above are the only packs.
	 */
	private StoreItem(int id, String name, String packageName, String iconFileName, String price, int coinAmount, int coinBonusPercent, int cashAmount, int cashBonusPercent) {
		this.id = id;
		this.name = name;
		this.packageName = packageName;
		this.iconFileName = iconFileName;
		this.price = price;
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

	public String getIconFileName() {
		return iconFileName;
	}

	public String getPrice() {
		return price;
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

	public String getName() {
		return name;
	}

	public int getTotalCoins() {
		// The bonus is a percent of the base, truncated to int; for example 100000 coins at 20
		// percent give 100000 * 1.2 = 120000.
		return (int)(coinAmount * (1 + coinBonusPercent/100.0)); 
	}

	public int getTotalCash() {
		return (int)(cashAmount * (1 + cashBonusPercent/100.0)); 
	}

	public int getTotalValue() {
		// Uses the base amounts without bonuses: coins are first rounded up to units, and each
		// side is then divided by 10, so 20000 coins give 20 units and 2 value, and 20 cash give
		// 2.
		return cashToValue(getCashAmount()) + cashToValue(coinsToUnits(getCoinAmount()));
	}

	

	public static int unitsToCoins(int amount) {
		return amount * 1000; 
	}

	public static int coinsToUnits(int amount) {
		// Rounds up, so 1 to 1000 coins make 1 unit and 1500 coins make 2.
		return (int)Math.ceil(amount/1000.0f);
	}
	
	public static int cashToValue(int amount) {
		// Integer division truncates, so 25 cash give a value of 2 and anything under 10 gives 0.
		return amount/10; 
	}

	/**
	 * Does a linear search over ALL_ITEMS and returns null when no pack has the id, for example
	 * NONE_ID.
	 */
	public static StoreItem findById(int id) {
		for (int i = 0; i < StoreItem.ALL_ITEMS.size; i++){
			StoreItem item = StoreItem.ALL_ITEMS.get(i);
			if (item != null && item.getId() == id){
				return item;
			}
		}
		return null;
	}

}
