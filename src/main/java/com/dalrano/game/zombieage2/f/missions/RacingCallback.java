/*
 * Listener handed to the helicopter's retreat in the racing mission; once notified, it starts the
 * screen's death sequence for that mission.
 */
package com.dalrano.game.zombieage2.f.missions;

import com.dalrano.game.zombieage2.card.view.UpgradeCard;

class RacingCallback implements UpgradeCard.UpgradeChosenListener {
	final MissionRacing racing;

	RacingCallback(MissionRacing racing) {
		this.racing = racing;
	}

	@Override
	public void onChosen(Object param) {
		racing.screen.startDeathSequence(racing);
	}
}
