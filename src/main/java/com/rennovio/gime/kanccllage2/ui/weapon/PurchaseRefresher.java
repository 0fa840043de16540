/*
 * Click handler for the bank panel's watch button that shows Tapjoy offers through TapjoyUtils and
 * then logs the click through FlurryUtils.
 */
package com.rennovio.gime.kanccllage2.ui.weapon;

import com.rennovio.gime.kanccllage2.utils.FlurryUtils;
import com.renrira.game.framework.ads.TapjoyUtils;
import com.renrira.game.fw.widget.TouchButton;

class PurchaseRefresher implements TouchButton.ClickListener {

	final BankView bankView;

	PurchaseRefresher(BankView bankView) {
		this.bankView = bankView;
	}

	@Override
	public void onClick2(TouchButton button) {
		TapjoyUtils.showOffers2();
		FlurryUtils.logTapjoyClicked();
	}
}
