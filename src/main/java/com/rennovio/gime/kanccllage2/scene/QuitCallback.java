/*
 * Runs after the game-over slide-out started by QuitListener. It closes the GameOverScreen through
 * closeScreen, which bypasses the back guard, and then sets scene 11.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.support.SceneManager;

import org.andengine.util.call.Callback;

class QuitCallback implements Callback<Void> {
    final QuitListener listener;

    QuitCallback(QuitListener quitListener) {
        this.listener = quitListener;
    }

    @Override
    public void onCallback(Void pCallbackValue) {
        onResult(pCallbackValue);
    }

    public void onResult(Void pResult) {
        listener.screen.closeScreen();
        SceneManager.setScene4(11, true, null);
    }
}
