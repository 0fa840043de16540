/*
 * Runs after the pause scene's exit slide started by retry and closes the pause scene through
 * goBack before changing scenes.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.zombieage2.data.GameData;

import org.andengine.util.call.Callback;

class RetryCallback2 implements Callback<Void> {
    final RetryListener2 owner;

    RetryCallback2(RetryListener2 retryListener) {
        this.owner = retryListener;
    }

    public void onCallback(final Void pResult) {
        onRetryFaded(pResult);
    }

    public void onRetryFaded(final Void pResult) {
        // After the tutorial, saved data is reloaded and the game switches to scene 20. During the
        // tutorial, scene 26 is shown instead, and scene 10, which must be a LevelScene for the
        // cast, exits to its menu.
        if (GameData.getInstance().isTutorialOver()) {
            GameData.getInstance().reloadFromStorage();
            owner.owner.goBack(true);
            SceneManager.switchSceneById(20, true, null);
        }
        else {
            owner.owner.goBack(true);
            SceneManager.showSceneById(26);
            ((LevelScene)SceneManager.getScene3(10)).exitToMenu();
        }
    }
}
