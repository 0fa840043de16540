/*
 * Click handler that makes the special deal scene it was built with go back when its button is
 * tapped.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.widget.TouchButton;

class CancelButtonListener implements TouchButton.ClickListener {
	final SpecialDealScene scene;
	CancelButtonListener(SpecialDealScene pTimeAttackMenu) {
		scene = pTimeAttackMenu;
	}
	@Override
	public void onClick2(TouchButton pButton) {
		scene.back();
	}
}
