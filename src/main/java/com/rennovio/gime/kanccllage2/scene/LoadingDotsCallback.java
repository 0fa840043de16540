/*
 * Animates the "Loading" text on a repeating half-second timer. Steps 0, 1 and 2 show one, two and
 * three dots, and step 2 resets to -1 so the increment returns it to 0, giving a 1.5 s cycle.
 */
package com.rennovio.gime.kanccllage2.scene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class LoadingDotsCallback implements ITimerCallback {
	final LoadingScene screen;
	
	LoadingDotsCallback(LoadingScene screen) {
		this.screen = screen;
	}
	
	@Override
	public void onTimePassed(TimerHandler aTimerHandler) {
		if (screen.dotStep == 0) {
			screen.loadingText.setText("Loading .");
		} else if (screen.dotStep == 1) {
			screen.loadingText.setText("Loading . .");
		} else if (screen.dotStep == 2) {
			screen.loadingText.setText("Loading . . .");
			screen.dotStep = -1;
		}
		screen.dotStep++;
	}
}
