/*
 * Click handler for the special-deal offer button: each tap calls purchase() on the HotDealManager
 * instance.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.fw.widget.TouchButton.ClickListener;
import com.dalrano.game.zombieage2.utils.HotDealManager;

class OfferButtonListener implements ClickListener {
	
	final SpecialDealScene owner;

	OfferButtonListener(SpecialDealScene specialDealScene) {
		this.owner = specialDealScene;
	}

	@Override
	public void onClick3(TouchButton b) {
		HotDealManager.getInstance().purchase();
	}
}
