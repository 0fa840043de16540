/*
 * Forwards purchase messages to the bank view's purchase listener. A delayed post is the success
 * path: it also notifies the hot-deal owner's listener, marks the deal bought in saved data and
 * logs it.
 */
package com.rennovio.gime.kanccllage2.utils;

import com.rennovio.gime.kanccllage2.cards.StoreItem;
import com.rennovio.gime.kanccllage2.ui.weapon.BankView;
import com.renrira.game.framework.MessageSink;

class HotDealPurchaseCallback implements MessageSink {
    private final StoreItem deal;
    final HotDealUtils owner;

    HotDealPurchaseCallback(HotDealUtils hotDealUtils, StoreItem selectedItem) {
        owner = hotDealUtils;
        deal = selectedItem;
    }

    @Override
    public void postDelayed(String message, float delay) {

        // The listener is read from the owner at call time and may be null.
        if (owner.listener != null) {
            owner.listener.onDealBought();
        }

        BankView.getPurchaseListener().postDelayed(message, delay);
        GameDataSave.getInstance().setHotDealPurchased2(true);
        FlurryUtils.logHotDealPurchase(deal);
    }

    @Override
    public void post(String message) {
        BankView.getPurchaseListener().post(message);
    }
}
