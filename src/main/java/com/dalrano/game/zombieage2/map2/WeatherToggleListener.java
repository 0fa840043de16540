/*
 * Stores the weather toggle's on state in the shared GameData instance every time the toggle is
 * tapped.
 */
package com.dalrano.game.zombieage2.map2;

import com.dalrano.game.fw.widget.ToggleSprite;
import com.dalrano.game.zombieage2.data.GameData;

class WeatherToggleListener implements ToggleSprite.TapListener {
	final SettingsScene settings;

	WeatherToggleListener(SettingsScene instance) {
		settings = instance;
		
	}

	@Override
	public void onTapped(ToggleSprite toggle) {
		GameData.getInstance().setWeatherEnabled(toggle.isOn());
	}
}
