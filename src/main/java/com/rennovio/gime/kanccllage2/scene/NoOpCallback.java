/*
 * Void callback that does nothing, for calls that require a callback but need no follow-up.
 */
package com.rennovio.gime.kanccllage2.scene;

import org.andengine.util.call.Callback;

class NoOpCallback implements Callback<Void> {
    final ReadyScene owner;
    NoOpCallback(ReadyScene owner) { this.owner = owner; }
    @Override
    public void onCallback(Void pCallbackValue) {
        // Do nothing
    }
}
