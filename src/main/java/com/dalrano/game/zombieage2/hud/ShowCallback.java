/*
 * Callback for the attack-hint fade in ButtonSprite; it ignores its argument and sets the tutorial
 * step to 3.
 */
package com.dalrano.game.zombieage2.hud;

import com.dalrano.game.zombieage2.card.view.UpgradeCard;
import com.dalrano.game.zombieage2.data.GameData;

class ShowCallback implements UpgradeCard.UpgradeChosenListener {
	final ButtonSprite owner;
	ShowCallback(ButtonSprite owner) {
		this.owner = owner;
	}
	@Override
	public void onChosen(Object entity) {
		GameData.getInstance().setTutorialStep(3);
	}
}
