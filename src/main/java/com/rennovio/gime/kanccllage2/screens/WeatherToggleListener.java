/*
 * Tap handler for the weather toggle that stores the toggle's checked state as GameData's weather
 * setting.
 */
package com.rennovio.gime.kanccllage2.screens;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.renrira.game.fw.widget.ToggleSprite;

class WeatherToggleListener implements ToggleSprite.OnTapListener {
	final SettingsPanel owner;

	WeatherToggleListener(SettingsPanel inOwner) {
		this.owner = inOwner;
	}

	@Override
	public void onTap(ToggleSprite activator) {
		GameData.getInstance().setWeatherEnabled(activator.isChecked());
	}
}
