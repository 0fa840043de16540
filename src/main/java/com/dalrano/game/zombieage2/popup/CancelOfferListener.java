/*
 * Click handler for the special-deal Cancel button: each tap closes the owning SpecialDealScene by
 * calling its back().
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.fw.widget.TouchButton.ClickListener;

class CancelOfferListener implements ClickListener {
	
	final SpecialDealScene owner;
	
	CancelOfferListener(SpecialDealScene specialDealScene) {
		
		this.owner = specialDealScene;
	}

	@Override
	public void onClick3(TouchButton l) {
		owner.back();
	}
}
