/*
 * Handles the quit button. Only while the pause scene is interactive, it reloads stored game data
 * and starts the exit slide, and QuitCallback2 runs afterwards.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.zombieage2.data.GameData;

class QuitListener2 implements TouchButton.ClickListener {
    final PauseScene owner;

    QuitListener2(PauseScene pauseScene) {
        this.owner = pauseScene;
    }

    public void onClick3(final TouchButton clickedButton) {
        if (owner.interactive) {
            GameData.getInstance().reloadFromStorage();
            this.owner.onOutro(new QuitCallback2(this));
        }
    }
}
