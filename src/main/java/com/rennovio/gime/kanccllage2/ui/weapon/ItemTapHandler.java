/*
 * Click handler tied to one bank card. On a tap it reads the offer the card currently shows and
 * buys it through purchase2 with the shared purchase listener, so rebinding the card changes what
 * a tap buys.
 */
package com.rennovio.gime.kanccllage2.ui.weapon;

import com.rennovio.gime.kanccllage2.cards.StoreItem;
import com.rennovio.gime.kanccllage2.ui.card.CashPackCard;
import com.renrira.game.fw.widget.TouchButton;

class ItemTapHandler implements TouchButton.ClickListener {

	final BankView bankView;
	private final CashPackCard itemView;

	ItemTapHandler(BankView bankView, CashPackCard itemView) {
		this.bankView = bankView;
		this.itemView = itemView;
	}

	@Override
	public void onClick2(TouchButton button) {

		StoreItem item = itemView.getOffer();
		BankView.purchase2(item, BankView.getPurchaseListener());
	}
}
