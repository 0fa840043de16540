package com.dalrano.game.zombieage2.j.screen.shop;

import com.dalrano.game.fw.promo.TapjoyUtils;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.zombieage2.utils.FlurryUtils;

class ResetListener implements TouchButton.ClickListener {
    final BankView bankView;

    ResetListener(BankView bankView) {
        this.bankView = bankView;
    }

    /**
     * Shows offers and logs the tap; the button itself is not used.
     */
    @Override
    public void onClick3(TouchButton button) {
        TapjoyUtils.showOffers();
        FlurryUtils.logTapjoyClicked();
    }
}
