/*
 * Keeps audio channel 1 in step with the music toggle: if a tap leaves the toggle on the channel
 * is enabled, otherwise it is disabled.
 */
package com.dalrano.game.zombieage2.map2;

import com.dalrano.game.framework.util.SoundManager;
import com.dalrano.game.fw.widget.ToggleSprite;

class MusicToggleListener implements ToggleSprite.TapListener {
	final SettingsScene settings;

	MusicToggleListener(SettingsScene instance) {
		settings = instance;
		
	}

	@Override
	public void onTapped(ToggleSprite toggle) {
		// channel 1: music
		if (toggle.isOn()) {
			SoundManager.enableChannel(1, 0);
		} else {
			SoundManager.disableChannel(1);
		}
	}
}
