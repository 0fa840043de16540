/*
 * When invoked, reports 7 to GameData.onKillCountChanged and ignores the data argument; it is the
 * last step of the chain that EffectSoundListener starts.
 */
package com.rennovio.gime.kanccllage2.hud;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.ui.card.UpgradeCard;

class EffectSoundCallback implements UpgradeCard.Callback2 {
	final EffectSoundListener owner;

	EffectSoundCallback(EffectSoundListener owner) {
		this.owner = owner;
	}

	@Override
	public void onCallback(Object data) {
		GameData.getInstance().onKillCountChanged(7);
	}
}
