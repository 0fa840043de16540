/*
 * Handles the pause menu's Quit button. While the scene is interactive, it reloads game values and
 * starts the slide-out, passing QuitCallback2 to finish leaving.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.renrira.game.fw.widget.TouchButton;

class QuitClickListener implements TouchButton.ClickListener {
    final PauseScene pauseScene;

    QuitClickListener(PauseScene pauseScene) {
        this.pauseScene = pauseScene;
    }

    @Override
    public void onClick2(TouchButton button) {
        if (pauseScene.interactive) {
            GameData.getInstance().reloadValues();
            pauseScene.onTransitionOut(new QuitCallback2(this));
        }
    }
}
