// Stand-in for the Tapjoy SDK (com.tapjoy): outcome of a full-screen ad request.
package com.tapjoy;

public interface TapjoyFullScreenAdNotifier {
	public void getFullScreenAdResponse();

	public void getFullScreenAdResponseFailed(int error);
}
