/*
 * Click handler for the special deal's offer button that starts a purchase through the shared
 * HotDealUtils instance.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.utils.HotDealUtils;
import com.renrira.game.fw.widget.TouchButton;

class DealButtonListener implements TouchButton.ClickListener {
	final SpecialDealScene scene;

	DealButtonListener(SpecialDealScene pTimeAttackMenu) {
		scene = pTimeAttackMenu;
	}

	@Override
	public void onClick2(TouchButton pButton) {
		HotDealUtils.getInstance().purchase();
	}
}
