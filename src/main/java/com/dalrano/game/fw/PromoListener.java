/*
 * Receives promotion events as messages: a tap, and progress with a duration.
 */
package com.dalrano.game.fw;

public interface PromoListener {

	void onPromoTap(String message);
	
	void onPromoProgress(String message, float duration);
	
}
