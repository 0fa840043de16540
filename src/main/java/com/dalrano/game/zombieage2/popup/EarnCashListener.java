/*
 * Handles the Earn Cash card's tap in FreeStuffScene. The callback casts its input to Achievement,
 * calls TapjoyUtils.showOffers, and then records the tap through FlurryUtils.logTapjoyClicked.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.promo.TapjoyUtils;
import com.dalrano.game.zombieage2.data.Achievement;
import com.dalrano.game.zombieage2.utils.FlurryUtils;

import org.andengine.util.call.Callback;

class EarnCashListener implements Callback {

    final FreeStuffScene owner;

    EarnCashListener(FreeStuffScene owner) {
        this.owner = owner;
    }

    @Override
    public void onCallback(Object input) {
        onEarnCashClick((Achievement)input);
    }

    public void onEarnCashClick(Achievement item) {
        TapjoyUtils.showOffers();
        FlurryUtils.logTapjoyClicked();
    }
}
