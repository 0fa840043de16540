/*
 * Listener handed to the helicopter's retreat in the sprint mission; once notified, it starts the
 * screen's death sequence for that mission.
 */
package com.dalrano.game.zombieage2.f.missions;

import com.dalrano.game.zombieage2.card.view.UpgradeCard;

class SprintCallback implements UpgradeCard.UpgradeChosenListener {
	final MissionSprint sprint;

	SprintCallback(MissionSprint sprint) {
		this.sprint = sprint;
	}

	@Override
	public void onChosen(Object param) {
		sprint.screen.startDeathSequence(sprint);
	}
}
