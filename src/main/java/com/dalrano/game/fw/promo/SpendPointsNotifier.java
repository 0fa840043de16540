package com.dalrano.game.fw.promo;

import com.tapjoy.TapjoySpendPointsNotifier;
import com.dalrano.game.framework.util.DebugLog;

/**
 * Reports the balance left after spendTapPoints to the spend callback. Failures are silently
 * ignored.
 */
class SpendPointsNotifier implements TapjoySpendPointsNotifier
{

	/** 
	 * Callback for when getting the amount of virtual currency spent using spendTapPoints fails.  
	 */
	public void getSpendPointsResponseFailed(String error)
	{

	}

	/** 
	 * Callback for getting the amount of virtual currency spent.   
	 * @param currencyName 	String - The current virtual currency name. 
	 * @param pPointTotal 		int - The current virtual currency amount. 
	 */
	public void getSpendPointsResponse(String currencyName, int pPointTotal)
	{
		// The value passed on is the remaining total after spending, not the amount spent.
		if (TapjoyUtils.spendCallback != null)
		{
			DebugLog.error("TapJoyUtils::getSpendPointsResponse", pPointTotal);
			TapjoyUtils.spendCallback.onCallback(pPointTotal);
		}
	}
}
