/*
 * Touch listener that adds 1000 experience through the GameData singleton on every tap, whatever
 * text was tapped.
 */
package com.rennovio.gime.kanccllage2.screens;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.hud.TouchableText;

class AddExpHandler implements TouchableText.TouchListener {
	final WinMissionMenu owner;

	AddExpHandler(WinMissionMenu owner) {
		this.owner = owner;
	}

	@Override
	public void onTapped(TouchableText button) {
		GameData.getInstance().addExp(1000);
	}

}
