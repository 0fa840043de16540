/*
 * Moves the tutorial to step 4 once the hand tip, shown when a barrier falls during step 3,
 * reports its choice.
 */
package com.dalrano.game.zombieage2.aerial;

import com.dalrano.game.zombieage2.card.view.UpgradeCard;
import com.dalrano.game.zombieage2.data.GameData;

class TipDismissListener implements UpgradeCard.UpgradeChosenListener {
	final Barrier barrier;
	
	TipDismissListener(Barrier b) {
		barrier = b;
	}
	
	@Override
	public void onChosen(Object card) {
		GameData.getInstance().setTutorialStep(4);
	}
	
}
