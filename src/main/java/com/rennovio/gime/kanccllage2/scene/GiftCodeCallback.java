/*
 * Click handler for the Gift Code entry: the card passes its UsageCounter, and the handler opens
 * scene 40 through SceneManager.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.cards.UsageCounter;
import com.renrira.game.fw.support.SceneManager;

import org.andengine.util.call.Callback;

class GiftCodeCallback implements Callback {
    final FreeStuffScene scene;

    GiftCodeCallback(FreeStuffScene giftDialog) {
        this.scene = giftDialog;
    }

    @Override
    public void onCallback(Object o) {
        showGiftDialog((UsageCounter) o);
    }

    public void showGiftDialog(UsageCounter counter) {
        SceneManager.openScene(40);
    }
}
