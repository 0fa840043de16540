/*
 * Handles taps on the friends toggle. While the screen shows global scores, it checks friends,
 * unchecks global, sets scope to 1 and reloads. Otherwise it only re-checks friends and requests
 * nothing.
 */
package com.rennovio.gime.kanccllage2.screens;

import com.renrira.game.fw.widget.ToggleSprite;

class FriendsToggleListener implements ToggleSprite.OnTapListener {

	final LeaderboardScreen screen;
	
	FriendsToggleListener(LeaderboardScreen screen){
		this.screen = screen;
	}
	
	@Override
	public void onTap(ToggleSprite sprite) {
		if (this.screen.scope == 0) {
			this.screen.globalToggle.setChecked(false);
			this.screen.friendsToggle.setChecked(true);
			this.screen.scope = 1;
			screen.requestScores();
		} else {
			this.screen.friendsToggle.setChecked(true);
		}
	}

}
