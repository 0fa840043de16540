/*
 * Runs after the pause scene's slide-out that Quit starts. It closes the pause scene, then
 * switches to scene 17 if the tutorial is over and to scene 11 otherwise.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.renrira.game.fw.support.SceneManager;

import org.andengine.util.call.Callback;

class QuitCallback2 implements Callback<Void> {
    final QuitClickListener listener;

    QuitCallback2(QuitClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCallback(Void param) {
        onQuitFinished(param);
    }

    public void onQuitFinished(Void param) {
        // Only this path reloads values a second time; QuitClickListener already reloaded them
        // before the exit began.
        if (GameData.getInstance().isTutorialOver()) {
            GameData.getInstance().reloadValues();
            listener.pauseScene.closeScene(true);
            SceneManager.setScene4(17, true, null);
        } else {
            listener.pauseScene.closeScene(true);
            SceneManager.setScene4(11, true, null);
        }
    }
}
