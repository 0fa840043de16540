// Stand-in for Google's in-app billing sample utilities (com.android.vending.billing.util): the products owned; here always none.
package com.android.vending.billing.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	private final Map<String, Purchase> mPurchases = new HashMap<String, Purchase>();

	public boolean hasPurchase(String pSku) {
		return mPurchases.containsKey(pSku);
	}

	public Purchase getPurchase(String pSku) {
		return mPurchases.get(pSku);
	}
}
