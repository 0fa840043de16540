/*
 * Services the game needs from its host: ads, restart and a market link.
 */
package com.renrira.game.framework;

public interface GameHost {
	
	public static final int DEFAULT_MODE = 0;

	AdShower getAdShower();
	
	void restartGame();
	
	String getMarketLink();
	
}
