/*
 * When invoked, reports 6 to GameData.onKillCountChanged and ignores the data argument;
 * PlayIntroListener creates it once its modifier finishes.
 */
package com.rennovio.gime.kanccllage2.hud;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.ui.card.UpgradeCard;

class IntroCallback implements UpgradeCard.Callback2 {
	final PlayIntroListener owner;

	IntroCallback(PlayIntroListener owner) {
		this.owner = owner;
	}

	@Override
	public void onCallback(Object data) {
		GameData.getInstance().onKillCountChanged(6);
	}
}
