/*
 * Click handler for the credit button that passes 27, true and null to SceneManager.setScene4, but
 * only once its MenuScene's ready flag is true.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.support.SceneManager;
import com.renrira.game.fw.widget.TouchButton;

	class CreditClickListener implements TouchButton.ClickListener {
	
	@Override
	public void onClick2(TouchButton button) {
		if (owner.ready) {
			SceneManager.setScene4(27, true, null);
		}
}	
	
	final MenuScene owner;
	
	CreditClickListener(MenuScene owner) {
		
		this.owner = owner;
	}
	
}
