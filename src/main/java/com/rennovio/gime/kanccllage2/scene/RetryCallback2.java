/*
 * Runs after the pause scene's slide-out that Retry starts. After the tutorial, it reloads values,
 * closes the pause scene and opens scene 20; during the tutorial, it switches to scene 26 and
 * calls openMenu on the scene stored under id 10.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.renrira.game.fw.support.SceneManager;

import org.andengine.util.call.Callback;

class RetryCallback2 implements Callback<Void> {
    final RetryClickListener listener;

    RetryCallback2(RetryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCallback(Void param) {
        onRetryFinished(param);
    }

    public void onRetryFinished(Void param) {
        if (GameData.getInstance().isTutorialOver()) {
            GameData.getInstance().reloadValues();
            listener.pauseScene.closeScene(true);
            SceneManager.setScene4(20, true, null);
        } else {
            listener.pauseScene.closeScene(true);
            SceneManager.setScene2(26);
            // The cast requires id 10 to hold a GameScene; any other type throws
            // ClassCastException.
            GameScene gameScene = (GameScene) SceneManager.getScene2(10);
            gameScene.openMenu();
        }
    }
}
