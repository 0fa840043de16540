/*
 * Handles taps on the global toggle. When scope is already 0, it only re-checks global. Otherwise
 * it checks global, unchecks friends, sets scope back to 0 and reloads scores.
 */
package com.rennovio.gime.kanccllage2.screens;

import com.renrira.game.fw.widget.ToggleSprite;

class GlobalToggleListener implements ToggleSprite.OnTapListener {

	final LeaderboardScreen screen;
	
	GlobalToggleListener(LeaderboardScreen screen){
		this.screen = screen;
	}
	@Override
	public void onTap(ToggleSprite sprite) {
		if (this.screen.scope == 0) {
			this.screen.globalToggle.setChecked(true);
		} else {
			this.screen.globalToggle.setChecked(true);
			this.screen.friendsToggle.setChecked(false);
			this.screen.scope = 0;
			this.screen.requestScores();
		}
	}

}
