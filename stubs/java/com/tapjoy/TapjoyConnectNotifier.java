// Stand-in for the Tapjoy SDK (com.tapjoy): outcome of the connect request.
package com.tapjoy;

public interface TapjoyConnectNotifier {
	public void connectSuccess();

	public void connectFail();
}
