// Stand-in for Google's in-app billing sample utilities (com.android.vending.billing.util): one bought product.
package com.android.vending.billing.util;

public class Purchase {
	private final String mSku;
	private final String mToken;

	public Purchase(String pSku, String pToken) {
		mSku = pSku;
		mToken = pToken;
	}

	public String getSku() {
		return mSku;
	}

	public String getToken() {
		return mToken;
	}
}
