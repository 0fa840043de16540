/*
 * Handles the retry button. Only while the pause scene is interactive, it starts the exit slide
 * and leaves the rest to RetryCallback2.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.widget.TouchButton;

class RetryListener2 implements TouchButton.ClickListener {
    final PauseScene owner;

    RetryListener2(PauseScene pauseScene) {
        this.owner = pauseScene;
    }

    public void onClick3(final TouchButton clickedButton) {
        if (owner.interactive) {
            this.owner.onOutro(new RetryCallback2(this));
        }
    }
}
