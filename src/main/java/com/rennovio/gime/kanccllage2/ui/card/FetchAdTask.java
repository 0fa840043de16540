/*
 * Decides on the UI thread whether the video card can offer an ad. It caps on the value from
 * getY(), asks the two ad providers, and reaches the card through the listener that posted it.
 */
package com.rennovio.gime.kanccllage2.ui.card;

import com.rennovio.gime.kanccllage2.utils.AdColonyHelper;
import com.rennovio.gime.kanccllage2.utils.AdManager;
import com.rennovio.gime.kanccllage2.utils.GameDataSave;
import com.renrira.game.fw.support.DebugLog;

class FetchAdTask implements Runnable {
    final AdModifierListener owner;

    FetchAdTask(AdModifierListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int c = GameDataSave.getInstance().getY();
        DebugLog.info("VideoAdsCard::fetchAd() - c = ", c);
        // Example: a value of 10 or more ends here with no video, while 3 goes on to the provider
        // check.
        if (c >= 10) {
            if (owner.owner.adCallback != null) {
                owner.owner.adCallback.onNoVideo();
            }
            return;
        }

        // Because of short-circuit evaluation, hasCachedAd() is only asked when requestAd()
        // returns false.
        if (AdColonyHelper.requestAd() || AdManager.hasCachedAd()) {
            if (c > 0) {
                owner.owner.title.setText("Sponsored");
                owner.owner.setPrice(200, -1);
            } else {
                owner.owner.setPrice(-1, 2);
                owner.owner.title.setText("Daily Video");
            }
            owner.owner.setDescription("Watch to get");
            owner.owner.showReady();
        } else {
            // Same null check here as in the branch above.
            if (owner.owner.adCallback != null) {
                owner.owner.adCallback.onNoVideo();
            }
        }
    }
}
