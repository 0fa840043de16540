/*
 * Callback that ignores its Integer value and switches, through setScene4, to the scene id of the
 * owning FreeStuffScene.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.support.SceneManager;

import org.andengine.util.call.Callback;

class ShowSceneCallback implements Callback<Integer> {
    final FreeStuffScene scene;

    ShowSceneCallback(FreeStuffScene freeStuffScene) {
        this.scene = freeStuffScene;
    }

    @Override
    public void onCallback(Integer pCallbackValue) {
        onResult(pCallbackValue);
    }

    public void onResult(Integer pResult) {
        SceneManager.setScene4(scene.getSceneId(), true, null);
    }
}
