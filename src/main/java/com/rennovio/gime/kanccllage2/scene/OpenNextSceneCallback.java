/*
 * Runs after WeaponSelectScene's exit transition when the lucky button was clicked, switching to
 * the scene SceneManager holds under id 18; the cast throws ClassCastException if that scene is
 * not a LuckyRewardScene.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.support.SceneManager;

import org.andengine.util.call.Callback;

class OpenNextSceneCallback implements Callback<Void> {
    final WeaponSelectScene screen;

    OpenNextSceneCallback(WeaponSelectScene screen) {
        this.screen = screen;
    }

    @Override
    public void onCallback(Void aVoid) {
        openNextScene(aVoid);
    }

    public void openNextScene(Void pCallbackValue) {
        SceneManager.setScene3((LuckyRewardScene) SceneManager.getScene2(18));
    }
}
