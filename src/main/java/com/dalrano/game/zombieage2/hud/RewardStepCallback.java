/*
 * Completion callback that RewardStepListener hands to the delayed "t_1.png" fade-out; when
 * called, it sets GameData's tutorial step to 6.
 */
package com.dalrano.game.zombieage2.hud;

import com.dalrano.game.zombieage2.card.view.UpgradeCard.UpgradeChosenListener;
import com.dalrano.game.zombieage2.data.GameData;

class RewardStepCallback implements UpgradeChosenListener
{
	final RewardStepListener owner;

	RewardStepCallback(RewardStepListener rewardStepListener)
	{
		this.owner = rewardStepListener;
	}

	@Override
	public void onChosen(Object data)
	{
		GameData.getInstance().setTutorialStep(6);
	}
}
