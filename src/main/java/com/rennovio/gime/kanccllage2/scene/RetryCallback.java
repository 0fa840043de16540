/*
 * Runs after the Retry slide-out and always closes the GameOverScreen first. Once the tutorial is
 * over it sets scene 20; before that it sets scene 26 and opens the menu of the GameScene
 * registered as 10.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.renrira.game.fw.support.SceneManager;

import org.andengine.util.call.Callback;

class RetryCallback implements Callback<Void> {
    final RetryListener listener;

    RetryCallback(RetryListener retryListener) {
        this.listener = retryListener;
    }

    @Override
    public void onCallback(Void pCallbackValue) {
        onResult(pCallbackValue);
    }

    public void onResult(Void pResult) {
        if(GameData.getInstance().isTutorialOver()) {
            listener.screen.closeScreen();
            SceneManager.setScene4(20, true, null);
        }
        else {
            listener.screen.closeScreen();
            SceneManager.setScene2(26);
            ((GameScene)SceneManager.getScene2(10)).openMenu();
        }
    }
}
