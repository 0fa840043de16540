/*
 * Callback for a FreeStuffScene whose onCallback forwards to an empty onResult, so calling it has
 * no effect.
 */
package com.rennovio.gime.kanccllage2.scene;

import org.andengine.util.call.Callback;

class NoopCallback implements Callback<Void> {
    final FreeStuffScene scene;

    NoopCallback(FreeStuffScene freeStuffScene) {
        this.scene = freeStuffScene;
    }

    @Override
    public void onCallback(Void pCallbackValue) {
        onResult(pCallbackValue);
    }

    public void onResult(Void pResult) {
    }
}
