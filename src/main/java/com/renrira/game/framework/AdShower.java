package com.renrira.game.framework;

/**
 * Shows an ad for the given app id, reporting through the sink after the given delay.
 */
public interface AdShower {

	void showAd(String appId, MessageSink sink, float delay);
	
}
