/*
 * Completion callback for NotEnoughScene.back. When the exit transition finishes, it calls
 * closeScene, which runs the base scene's back.
 */
package com.rennovio.gime.kanccllage2.scene;

import org.andengine.util.call.Callback;

class SceneExitCallback implements Callback<Void> {
    final NotEnoughScene scene;

    SceneExitCallback(NotEnoughScene scene) {
        this.scene = scene;
    }

    @Override
    public void onCallback(Void param) {
        onExitFinished(param);
    }

    public void onExitFinished(Void param) {
        scene.closeScene(true);
    }
}
