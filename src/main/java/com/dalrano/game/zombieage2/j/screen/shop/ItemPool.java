package com.dalrano.game.zombieage2.j.screen.shop;

import com.dalrano.game.zombieage2.widget.BaseWidget;
import com.dalrano.game.zombieage2.card.view.CashPackShopItem;
import com.dalrano.game.zombieage2.utils.ZombiePool;

/**
 * Pool of cash-pack items. Binding goes through BankView.bindItem so the selected pack can be
 * skipped.
 */
class ItemPool extends ZombiePool {
    final BankView bankView;

    ItemPool(BankView bankView) {
        this.bankView = bankView;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void fill(BaseWidget item, int index) {
        bindEntry((CashPackShopItem)item, index);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected BaseWidget create() {
        return newItem();
    }

    protected CashPackShopItem newItem() {
        return new CashPackShopItem();
    }

    protected void bindEntry(CashPackShopItem item, int index) {
        bankView.bindItem(item, index);
    }
}
