/*
 * Click handler for the Earn Cash entry of the free-stuff list: the card passes its UsageCounter,
 * and the handler opens the Tapjoy offer wall and logs the click to Flurry.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.cards.UsageCounter;
import com.rennovio.gime.kanccllage2.utils.FlurryUtils;
import com.renrira.game.framework.ads.TapjoyUtils;

import org.andengine.util.call.Callback;

class EarnCashCallback implements Callback {
    final FreeStuffScene scene;

    EarnCashCallback(FreeStuffScene giftDialog) {
        this.scene = giftDialog;
    }

    @Override
    public void onCallback(Object o) {
        onEarnCash((UsageCounter) o);
    }

    public void onEarnCash(UsageCounter counter) {
        TapjoyUtils.showOffers();
        FlurryUtils.logTapjoyClicked();
    }
}
