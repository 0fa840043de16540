/*
 * Adapts the Callback interface so that, once FirstPurchaseScene's exit transition finishes, that
 * scene is closed through its dismiss(true) method.
 */
package com.rennovio.gime.kanccllage2.scene;

import org.andengine.util.call.Callback;

class CloseRewardsCallback implements Callback<Void> {
    final FirstPurchaseScene screen;

    CloseRewardsCallback(FirstPurchaseScene screen) {
        this.screen = screen;
    }

    @Override
    public void onCallback(Void aVoid) {
        onDismiss(aVoid);
    }

    public void onDismiss(Void pCallbackValue) {

        screen.dismiss(true);
    }
}
