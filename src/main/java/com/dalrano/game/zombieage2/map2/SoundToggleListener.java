/*
 * Keeps audio channel 0 in step with the sound toggle: if a tap leaves the toggle on the channel
 * is enabled, otherwise it is disabled.
 */
package com.dalrano.game.zombieage2.map2;

import com.dalrano.game.framework.util.SoundManager;
import com.dalrano.game.fw.widget.ToggleSprite;

class SoundToggleListener implements ToggleSprite.TapListener {
	final SettingsScene settings;
	SoundToggleListener(SettingsScene instance) {
		settings = instance;
		
	}
	@Override
	public void onTapped(ToggleSprite toggle) {
		// channel 0: sound
		if (toggle.isOn()) {
			SoundManager.enableChannel(0, 0);
		} else {
			SoundManager.disableChannel(0);
		}
	}
}
