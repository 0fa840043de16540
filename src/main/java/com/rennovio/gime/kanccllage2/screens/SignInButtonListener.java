/*
 * Passes taps on the leaderboard's sign-in button to the screen's activity by calling
 * postToUiThread, reaching it through the package-private activity field.
 */
package com.rennovio.gime.kanccllage2.screens;

import com.renrira.game.fw.widget.TouchButton;

class SignInButtonListener implements TouchButton.ClickListener {

	final LeaderboardScreen screen;
	
	SignInButtonListener(LeaderboardScreen screen){
		this.screen = screen;
	}

	@Override
	public void onClick(TouchButton button) {
		this.screen.activity.postToUiThread();
	}

}
