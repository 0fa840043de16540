/*
 * Click listener that asks the running game context to open GameConfig.marketSearchUrl each time
 * its button is clicked.
 */
package com.rennovio.gime.kanccllage2.screens;

import com.renrira.game.config.GameConfig;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.widget.TouchButton;

class GotoLinkButtonHandler implements TouchButton.ClickListener {
	final AboutScreen owner;

	GotoLinkButtonHandler(AboutScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(TouchButton button) {
		RGame.getContext().gotoLink(GameConfig.marketSearchUrl);
	}
}
