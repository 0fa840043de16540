package com.renrira.game.framework.ads;

import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.renrira.game.fw.support.DebugLog;

/**
 * Passes earned Tap Points to the callback set through TapjoyUtils.setCallbacks.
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
