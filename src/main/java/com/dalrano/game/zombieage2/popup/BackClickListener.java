/*
 * Forwards back-button taps to RecordsScene.back(), which ignores them while canInteract is false.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.widget.TouchButton;

class BackClickListener implements TouchButton.ClickListener {
	final RecordsScene records;
	BackClickListener(RecordsScene records) {
		this.records = records;		
	}
	@Override
	public void onClick3(TouchButton button) {
		records.back();
	}
}
