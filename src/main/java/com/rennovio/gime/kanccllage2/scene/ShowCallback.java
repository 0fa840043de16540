/*
 * Callback that closes its PauseScene by calling closeScene(true) when invoked.
 */
package com.rennovio.gime.kanccllage2.scene;

import org.andengine.util.call.Callback;

class ShowCallback implements Callback<Void> {

    final PauseScene owner;
    ShowCallback(PauseScene owner) {
        this.owner = owner;
    }

    @Override
    public void onCallback(Void pParam) {
        owner.closeScene(true);
    }
}
