/*
 * Contract for showing a promotion for an app id, reporting to a PromoListener.
 */
package com.dalrano.game.fw;

public interface PromoLauncher {

	void showPromo(String appId, PromoListener sink, float delay);
	
}
