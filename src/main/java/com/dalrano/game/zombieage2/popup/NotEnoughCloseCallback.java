/*
 * Runs after the shortage popup's exit slide and closes it through goBack, which reaches the base
 * class back() instead of starting another outro.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.util.call.Callback;

class NotEnoughCloseCallback implements Callback<Void> {
    final NotEnoughScene owner;

    NotEnoughCloseCallback(NotEnoughScene notEnoughScene) {
        this.owner = notEnoughScene;
    }

    public void onCallback(final Void pResult) {
        closeDialog(pResult);
    }

    public void closeDialog(final Void pResult) {
        owner.goBack(true);
    }
}
