// Stand-in for the Vungle SDK (com.vungle.publisher): ad events.
package com.vungle.publisher;

public interface EventListener {
	public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);

	public void onAdStart();

	public void onAdEnd(boolean wasCallToActionClicked);

	public void onCachedAdAvailable();

	public void onAdUnavailable(String reason);
}
