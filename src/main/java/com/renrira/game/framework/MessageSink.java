package com.renrira.game.framework;

/**
 * Receives text messages, either at once or after a duration.
 */
public interface MessageSink {

	void post(String message);
	
	void postDelayed(String message, float duration);
	
}
