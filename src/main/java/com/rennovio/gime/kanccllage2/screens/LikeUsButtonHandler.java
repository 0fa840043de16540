/*
 * Click listener that forwards every click on its button to the game context's likeUs action.
 */
package com.rennovio.gime.kanccllage2.screens;

import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.widget.TouchButton;

class LikeUsButtonHandler implements TouchButton.ClickListener {
	final AboutScreen owner;

	LikeUsButtonHandler(AboutScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(TouchButton button) {
		RGame.getContext().likeUs();
	}
}
