/*
 * Completion callback that RewardNextListener hands to the delayed "t_19.png" fade-out; when
 * called, it sets GameData's tutorial step to 7.
 */
package com.dalrano.game.zombieage2.hud;

import com.dalrano.game.zombieage2.card.view.UpgradeCard.UpgradeChosenListener;
import com.dalrano.game.zombieage2.data.GameData;

class RewardNextCallback implements UpgradeChosenListener
{
	final RewardNextListener owner;

	RewardNextCallback(RewardNextListener rewardNextListener)
	{
		this.owner = rewardNextListener;
	}

	@Override
	public void onChosen(Object data)
	{
		GameData.getInstance().setTutorialStep(7);
	}
}
