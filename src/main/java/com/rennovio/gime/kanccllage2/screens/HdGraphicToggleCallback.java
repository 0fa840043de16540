/*
 * Callback handed to the restart dialog; when invoked, it inverts the current checked state of the
 * settings panel's HD graphics toggle.
 */
package com.rennovio.gime.kanccllage2.screens;

import org.andengine.util.call.Callback;

class HdGraphicToggleCallback implements Callback<Void> {
	final HdGraphicToggleListener owner;

	HdGraphicToggleCallback(HdGraphicToggleListener owner) {
		this.owner = owner;
	}

	@Override
	public void onCallback(Void t) {
		owner.owner.hdGraphicToggle.applyChecked(!owner.owner.hdGraphicToggle.isChecked());
	}
}
