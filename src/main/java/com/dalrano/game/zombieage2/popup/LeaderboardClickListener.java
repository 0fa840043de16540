/*
 * Handles taps on the leaderboard button. Only while RecordsScene.canInteract is true does it cast
 * the game context to MainActivity and open the leaderboard with a fixed id string.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.zombieage2.MainActivity;

class LeaderboardClickListener implements TouchButton.ClickListener {
	final RecordsScene records;
	LeaderboardClickListener(RecordsScene records) {
		this.records = records;
	}
	
	@Override
	public void onClick3(TouchButton button) {
		if (records.canInteract)
			((MainActivity)RGame.getContext()).showLeaderboard("YOUR_LEADERBOARD_ID");
	}
}
