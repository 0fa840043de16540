/*
 * Handles a failed server request on the gift-code scene: it shows the unable-to-connect message
 * (state 6) and re-enables the send button for another try.
 */
package com.rennovio.gime.kanccllage2.scene;

import org.andengine.util.call.Callback;

class NetworkErrorCallback implements Callback<Void> {
    final GiftCodeScene scene;

    NetworkErrorCallback(GiftCodeScene scene) {
        this.scene = scene;
    }

    @Override
    public void onCallback(Void result) {
        onNetworkError(result);
    }

    public void onNetworkError(Void result) {
        this.scene.showMessageState(6);
        this.scene.setSendEnabled(true);
    }
}
