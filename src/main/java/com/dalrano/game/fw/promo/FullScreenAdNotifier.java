/*
 * Shows the full-screen ad as soon as the request made by TapjoyUtils.showFullScreenAd reports one
 * ready; failures are ignored.
 */
package com.dalrano.game.fw.promo;

import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyFullScreenAdNotifier;

class FullScreenAdNotifier implements TapjoyFullScreenAdNotifier
{

	public void getFullScreenAdResponseFailed(int error)
	{

	}

	public void getFullScreenAdResponse()
	{
		TapjoyConnect.getTapjoyConnectInstance().showFullScreenAd();
	}
}
