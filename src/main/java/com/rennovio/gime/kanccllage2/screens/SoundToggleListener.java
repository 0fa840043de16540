/*
 * Tap handler for the sound toggle that enables SoundManager type 0 when the toggle ends up
 * checked and disables it otherwise.
 */
package com.rennovio.gime.kanccllage2.screens;

import com.renrira.game.fw.support.SoundManager;
import com.renrira.game.fw.widget.ToggleSprite;

class SoundToggleListener implements ToggleSprite.OnTapListener {
	final SettingsPanel owner;

	SoundToggleListener(SettingsPanel inOwner) {
		this.owner = inOwner;
	}

	@Override
	public void onTap(ToggleSprite activator) {
		if (activator.isChecked()) {
			SoundManager.enableType(0, 0);
		} else {
			SoundManager.disableType(0);
		}
	}
}
