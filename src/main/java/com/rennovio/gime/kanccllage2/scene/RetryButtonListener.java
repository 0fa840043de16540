/*
 * Starts the mission-complete screen's slide-out when Retry is tapped, with RetryCallback3 as the
 * step that runs when it completes.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.widget.TouchButton;

class RetryButtonListener implements TouchButton.ClickListener {
	final MissionCompleteScreen screen;

	RetryButtonListener(MissionCompleteScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick2(TouchButton button) {
		screen.onTransitionOut(new RetryCallback3(this));
	}
}
