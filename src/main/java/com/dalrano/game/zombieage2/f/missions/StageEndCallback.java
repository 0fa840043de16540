/*
 * Callback given to the helicopter's retreat in SpawnStage; when called, whatever the id, it
 * starts the screen's death sequence for that stage.
 */
package com.dalrano.game.zombieage2.f.missions;

import com.dalrano.game.zombieage2.card.view.UpgradeCard.UpgradeChosenListener;

class StageEndCallback implements UpgradeChosenListener {
	final SpawnStage stage;

	StageEndCallback(SpawnStage stage) {
		this.stage = stage;
	}

	@Override
	public void onChosen(Object id) {
		stage.screen.startDeathSequence(stage);
	}
}
