/*
 * Click handler that forwards a button press to its MenuScene's back(), which ignores it until the
 * scene is ready.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.widget.TouchButton;

class BackClickListener2 implements TouchButton.ClickListener {

	@Override
	public void onClick2(TouchButton button) {

		owner.back();
	}

	final MenuScene owner;
	
	BackClickListener2(MenuScene owner) {
		
		this.owner = owner;
	}
}
