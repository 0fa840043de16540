/*
 * Callback that, when invoked, hides its owning FreeCashDialog by calling hideDialog with true.
 */
package com.rennovio.gime.kanccllage2.scene;

import org.andengine.util.call.Callback;

class EnableCallback implements Callback<Void> {
    EnableCallback(FreeCashDialog owner) { this.owner = owner; }
    final FreeCashDialog owner;
    @Override public void onCallback(Void value) {
        this.owner.hideDialog(true);
    }
}
