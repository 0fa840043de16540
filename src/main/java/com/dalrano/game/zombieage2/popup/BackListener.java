/*
 * Button listener that sends a tap straight to its FreeStuffScene's back(), the same path a back
 * press takes.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.widget.TouchButton;

class BackListener implements TouchButton.ClickListener {

	final FreeStuffScene owner;
	
	BackListener(FreeStuffScene pScene) {
		owner = pScene;
	}
	
	@Override
	public void onClick3(TouchButton pButton) {
		owner.back();
	}
	
}
