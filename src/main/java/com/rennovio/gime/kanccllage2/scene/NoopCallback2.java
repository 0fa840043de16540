/*
 * Callback that does nothing when invoked; the credits scene hands it to the base transition-in.
 */
package com.rennovio.gime.kanccllage2.scene;

import org.andengine.util.call.Callback;

class NoopCallback2 implements Callback<Void> {
    NoopCallback2(CreditsScene owner) { this.owner = owner; }
    final CreditsScene owner;

    @Override public void onCallback(Void value) {

    }
}
