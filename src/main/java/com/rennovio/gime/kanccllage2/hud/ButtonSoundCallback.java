/*
 * Result callback that ButtonSprite passes with the delayed hint release; any result calls
 * GameData's onKillCountChanged with 3.
 */
package com.rennovio.gime.kanccllage2.hud;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.ui.card.UpgradeCard;

class ButtonSoundCallback implements UpgradeCard.ResultCallback {
	final ButtonSprite owner;

	ButtonSoundCallback(ButtonSprite pButtonSprite) {
		owner = pButtonSprite;
	}
	
	@Override
	public void onResult(Object pObj) {
		GameData.getInstance().onKillCountChanged(3);
	}
}
