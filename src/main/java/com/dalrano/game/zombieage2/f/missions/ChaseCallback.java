/*
 * Listener handed to the helicopter's retreat in the chase mission; once its choice arrives, it
 * starts the screen's death sequence for that mission.
 */
package com.dalrano.game.zombieage2.f.missions;

import com.dalrano.game.zombieage2.card.view.UpgradeCard;

class ChaseCallback implements UpgradeCard.UpgradeChosenListener {
	final MissionChase chase;

	ChaseCallback(MissionChase chase) {
		this.chase = chase;
	}

	@Override
	public void onChosen(Object param) {
		chase.screen.startDeathSequence(chase);
	}
}
