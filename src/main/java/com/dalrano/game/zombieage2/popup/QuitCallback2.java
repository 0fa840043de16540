/*
 * Runs after the pause scene's exit slide started by quit and closes the pause scene through
 * goBack. When the tutorial is over, it reloads saved data first and then switches to scene 17.
 * During the tutorial it switches to scene 11 instead.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.zombieage2.data.GameData;

import org.andengine.util.call.Callback;

class QuitCallback2 implements Callback<Void> {
    final QuitListener2 owner;

    QuitCallback2(QuitListener2 quitListener) {
        this.owner = quitListener;
    }

    public void onCallback(final Void pResult) {
        onQuitFaded(pResult);
    }

    public void onQuitFaded(final Void pResult) {
        if (GameData.getInstance().isTutorialOver()) {
            GameData.getInstance().reloadFromStorage();
            owner.owner.goBack(true);
            SceneManager.switchSceneById(17, true, null);
        }
        else {
            owner.owner.goBack(true);
            SceneManager.switchSceneById(11, true, null);
        }
    }
}
