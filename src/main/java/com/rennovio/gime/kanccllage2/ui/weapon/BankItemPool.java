/*
 * Supplies the bank grid's pooled list with new CashPackCard instances, and binds each card by
 * handing it and its index to the owning BankView's assignItemToTile.
 */
package com.rennovio.gime.kanccllage2.ui.weapon;

import com.rennovio.gime.kanccllage2.widget.RegionSprite;
import com.rennovio.gime.kanccllage2.ui.card.CashPackCard;
import com.rennovio.gime.kanccllage2.utils.PooledObjectList;

class BankItemPool extends PooledObjectList {
	
	final BankView bankView;

	BankItemPool(BankView bankView) {
		this.bankView = bankView;
	}
	
	@Override
	protected void bindItem(RegionSprite item, int index) {
		// The cast holds because createItem here returns only CashPackCard instances.
		bindBankItem((CashPackCard) item, index);
	}

	@Override
	protected RegionSprite createItem() {
		return newBankItemView();
	}

	protected CashPackCard newBankItemView() {
		return new CashPackCard();
	}

	protected void bindBankItem(CashPackCard target, int index) {
		bankView.assignItemToTile(target, index);
	}
	
}
