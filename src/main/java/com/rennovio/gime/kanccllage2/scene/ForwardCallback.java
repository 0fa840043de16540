/*
 * Callback that first runs an optional wrapped callback with a null value. It then pushes the
 * stored InfoScene through pushSceneWithCallback on the scene registered as 31.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.support.SceneManager;

import org.andengine.util.call.Callback;

class ForwardCallback implements Callback<Void> {
    final InfoScene listener;
    private final Callback callback;

    ForwardCallback(InfoScene pListener, Callback callback) {
        this.listener = pListener;
        this.callback = callback;
    }

    @Override
    public void onCallback(Void pCallbackValue) {
        onResult(pCallbackValue);
    }

    public void onResult(Void pResult) {
        // A null wrapped callback is skipped, but the push on the next line still happens.
        if(callback != null) callback.onCallback(null);
        SceneManager.getScene2(31).pushSceneWithCallback(listener, true, null);
    }
}
