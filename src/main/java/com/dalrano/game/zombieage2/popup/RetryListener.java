/*
 * Retry button handler that starts the death screen's outro and leaves the next step to
 * RetryCallback when the outro ends.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.widget.TouchButton;

class RetryListener implements TouchButton.ClickListener {
	
	final GameOverScreen screen;
	
	RetryListener(GameOverScreen pScreen) {
		screen = pScreen;
	}
	
	@Override
	public void onClick3(TouchButton pButton) {
		screen.onOutro(new RetryCallback(this));
	}
	
}
