package com.dalrano.game.fw.promo;

import com.tapjoy.TapjoyNotifier;

/**
 * Balance replies from resume; both results are ignored.
 */
class UpdatePointsNotifier implements TapjoyNotifier
{
	/** 
	 * Callback for when a virtual currency request fails.  
	 */
	public void getUpdatePointsFailed(String error)
	{

	}
	/** 
	 * Callback for getting virtual currency information from the server.   
	 * @param currencyName 	The current virtual currency name as a string. 
	 * @param pPointTotal 	The current virtual currency amount as an integer. 
	 */
	public void getUpdatePoints(String currencyName, int pPointTotal)
	{

	}
}
