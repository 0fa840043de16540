/*
 * Quit button handler that starts the death screen's outro and leaves the scene change to
 * QuitCallback once the outro ends.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.widget.TouchButton;

class QuitListener implements TouchButton.ClickListener {
	
	final GameOverScreen screen;
	
	QuitListener(GameOverScreen pScreen) {
		screen = pScreen;
	}
	
	@Override
	public void onClick3(TouchButton pButton) {
		screen.onOutro(new QuitCallback(this));
	}
}
