/*
 * Adapter that routes each onCallback to onDismissed, an empty hook that subclasses can override.
 */
package com.dalrano.game.fw.promo;

import org.andengine.util.call.Callback;

class DismissCallback implements Callback<Void> {
	public void onDismissed(Void pSender) {
	}

	@Override
	public void onCallback(Void pEntity) {
		onDismissed(pEntity);
	}
	
};
