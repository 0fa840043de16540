package com.dalrano.game.fw.promo;

import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.dalrano.game.framework.util.DebugLog;

/**
 * Passes earned Tap Points to the callback set through TapjoyUtils.setPointCallbacks.
 */
class EarnedPointsNotifier implements TapjoyEarnedPointsNotifier
{

	/** 
	 * The callback for when the user has earned Tap Points. 
	 * @param pPoint	The current value of Tap Points earned as an integer. 
	 */
	public void earnedTapPoints(int pPoint)
	{
		DebugLog.error("TapJoyUtils::onConnectSuccessed() earnedTapPoints", pPoint);
		// The callback is optional; points are only logged without it.
		if (TapjoyUtils.earnedCallback != null)
			TapjoyUtils.earnedCallback.onCallback(pPoint);
	}
}
