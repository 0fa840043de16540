/*
 * Handles taps on the HD graphics toggle by opening the RestartDialog scene with an
 * HdGraphicToggleCallback attached, so the dialog can later flip the toggle through that callback.
 */
package com.rennovio.gime.kanccllage2.screens;

import com.rennovio.gime.kanccllage2.scene.RestartDialog;
import com.renrira.game.fw.support.SceneManager;
import com.renrira.game.fw.widget.ToggleSprite;

class HdGraphicToggleListener implements ToggleSprite.OnTapListener {
	final SettingsPanel owner;

	HdGraphicToggleListener(SettingsPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onTap(ToggleSprite activator) {
		SceneManager.findScene(RestartDialog.class).setCallback(new HdGraphicToggleCallback(this)).setScene4(28, true, null);
	}
}
