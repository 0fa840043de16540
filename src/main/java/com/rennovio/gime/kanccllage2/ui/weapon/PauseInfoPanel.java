/*
 * Daily hunt layer for the pause screen. onEnter does nothing, and showInfo fills the title with
 * the quest's active text, the reward strip with the reward's first count, and the value line with
 * the remaining time.
 */
package com.rennovio.gime.kanccllage2.ui.weapon;

import com.rennovio.gime.kanccllage2.quest.CountPair;
import com.rennovio.gime.kanccllage2.quest.TimedQuest;
import com.rennovio.gime.kanccllage2.screens.DailyHuntLayer;

class PauseInfoPanel extends DailyHuntLayer {
	
	final PauseScreen screen;

	PauseInfoPanel(PauseScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void onEnter() {
		
	}

	@Override
	protected void showInfo(TimedQuest quest) {
		titleText.setText(quest.getActiveText());

		CountPair reward = quest.getReward();
		rewardStrip.setAmount(reward.getFirst());

		valueText.setText("Daily Hunt " + quest.getRemainingTimeText());
	}

	@Override
	protected void setValueText(String time) {
		// Uses the same "Daily Hunt " prefix as showInfo so that timer updates match.
		valueText.setText("Daily Hunt " + time);
	}
	
}
