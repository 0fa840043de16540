/*
 * Tap handler for the music toggle that enables SoundManager type 1 when the toggle ends up
 * checked and disables it otherwise.
 */
package com.rennovio.gime.kanccllage2.screens;

import com.renrira.game.fw.support.SoundManager;
import com.renrira.game.fw.widget.ToggleSprite;

class MusicToggleListener implements ToggleSprite.OnTapListener {
	final SettingsPanel owner;

	MusicToggleListener(SettingsPanel inOwner) {
		this.owner = inOwner;
	}

	@Override
	public void onTap(ToggleSprite activator) {
		if (activator.isChecked()) {
			SoundManager.enableType(1, 0);
		} else {
			SoundManager.disableType(1);
		}
	}
}
