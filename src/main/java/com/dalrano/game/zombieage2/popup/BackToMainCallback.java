/*
 * Callback that, when run, sets SceneManager's previous scene id to 17 and ignores the Void value
 * it receives. GoalScene passes it to switchScene when it opens scene 18 from the lucky button.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.SceneManager;

import org.andengine.util.call.Callback;

class BackToMainCallback implements Callback<Void> {
    final GoalScene scene;

    BackToMainCallback(GoalScene scene) {
        this.scene = scene;
    }

    @Override
    public void onCallback(Void pCallbackValue) {
        openMainMenu(pCallbackValue);
    }

    public void openMainMenu(Void pCallbackValue) {
        SceneManager.setPreviousSceneId(17);
    }
};
