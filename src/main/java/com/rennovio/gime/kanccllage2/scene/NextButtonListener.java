/*
 * Starts the mission-complete screen's slide-out when Next is tapped and lets NextCallback act
 * once it ends.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.widget.TouchButton;

class NextButtonListener implements TouchButton.ClickListener {
	final MissionCompleteScreen screen;

	NextButtonListener(MissionCompleteScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick2(TouchButton button) {
		screen.onTransitionOut(new NextCallback(this));
	}
}
