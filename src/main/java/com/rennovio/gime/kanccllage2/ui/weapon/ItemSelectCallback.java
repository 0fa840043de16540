/*
 * Takes the StoreItem reported by the bank panel's reward request and stores it on BankView. It
 * then sizes the card pool one slot smaller when the item is set, and refreshes the grid so
 * assignItemToTile rebinds the cards without that item.
 */
package com.rennovio.gime.kanccllage2.ui.weapon;

import com.rennovio.gime.kanccllage2.cards.StoreItem;

import org.andengine.util.call.Callback;

class ItemSelectCallback implements Callback {

	final BankView bankView;

	ItemSelectCallback(BankView bankView) {
		this.bankView = bankView;
	}

	@Override
	public void onCallback(Object param) {
		selectItem((StoreItem) param);
	}

	public void selectItem(StoreItem item) {
		bankView.selectedItem = item;

		if (bankView.selectedItem != null)
			bankView.itemPool.resize(StoreItem.ALL_ITEMS.size - 1);
		else
			bankView.itemPool.resize(StoreItem.ALL_ITEMS.size);
		bankView.itemScroll.refresh();
	}
}
