/*
 * Receives the Tapjoy connect result and stores it in TapjoyUtils.connected; on success it also
 * registers the earned-points notifier, so earnings are reported only after a connect.
 */
package com.dalrano.game.fw.promo;

import com.tapjoy.TapjoyConnectNotifier;
import com.dalrano.game.framework.util.DebugLog;

class ConnectNotifier implements TapjoyConnectNotifier
{

	public void connectSuccess()
	{
		TapjoyUtils.connected = true;
		DebugLog.error("TapJoyUtils::init() connectSuccessed");
		TapjoyUtils.registerEarnedNotifier();
	}

	public void connectFail()
	{
		TapjoyUtils.connected = false;
		DebugLog.error("TapJoyUtils::init() connectFail");
	}

}
