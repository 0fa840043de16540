package com.dalrano.game.zombieage2.j.screen.shop;

import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.zombieage2.card.view.CashPackShopItem;

class PurchaseAction implements TouchButton.ClickListener {
    private final CashPackShopItem item;
    final BankView bankView;

    PurchaseAction(BankView bankView, CashPackShopItem item) {
        this.bankView = bankView;
        this.item = item;
    }

    /**
     * Reads the item's pack at click time, so rebinding the item changes what a click buys.
     */
    @Override
    public void onClick3(TouchButton button) {
        BankView.purchase3(item.getPack(), BankView.getPromoListener());
    }
}
