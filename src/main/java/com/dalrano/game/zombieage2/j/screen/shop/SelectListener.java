package com.dalrano.game.zombieage2.j.screen.shop;

import com.dalrano.game.zombieage2.data.StoreItem;

import org.andengine.util.call.Callback;

class SelectListener implements Callback<StoreItem> {
    final BankView bankView;

    SelectListener(BankView bankView) {
        this.bankView = bankView;
    }

    @Override
    public void onCallback(StoreItem selected) {
        select(selected);
    }

    /**
     * A selection drops one slot because bindItem skips the selected pack. The refresh rebinds
     * every visible item.
     */
    public void select(StoreItem target) {
        bankView.selectedItem = target;
        if (bankView.selectedItem != null) {
            bankView.itemPool.resize(StoreItem.ALL_ITEMS.size - 1);
        } else {
            bankView.itemPool.resize(StoreItem.ALL_ITEMS.size);
        }
        bankView.itemList.refresh();
    }
}
