/*
 * Runs after the pause scene's exit slide triggered by back() and closes the scene through goBack.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.util.call.Callback;

class PauseCloseCallback implements Callback<Void> {
    final PauseScene owner;

    PauseCloseCallback(PauseScene pauseScene) {
        this.owner = pauseScene;
    }

    public void onCallback(final Void pResult) {
        onClosed(pResult);
    }

    public void onClosed(final Void pResult) {
        this.owner.goBack(true);
    }
}
