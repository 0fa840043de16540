/*
 * Inverts the settings panel's HD toggle, reaching it through the owning listener, when the dialog
 * it is registered on closes.
 */
package com.dalrano.game.zombieage2.map2;

import org.andengine.util.call.Callback;

class HdGraphicCallback implements Callback<Void> {
	final HdGraphicToggleListener owner;

	HdGraphicCallback(HdGraphicToggleListener hdGraphicToggleListener) {
		owner = hdGraphicToggleListener;
	}
	@Override
	public void onCallback(Void pCallbackValue) {
		owner.settings.hdToggle.applyOn(!owner.settings.hdToggle.isOn());
	}

}
