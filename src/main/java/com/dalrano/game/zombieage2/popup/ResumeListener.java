/*
 * Handles the resume button by delegating to the pause scene's back(), only while the scene is
 * interactive.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.widget.TouchButton;

class ResumeListener implements TouchButton.ClickListener {
    final PauseScene owner;

    ResumeListener(PauseScene pauseScene) {
        this.owner = pauseScene;
    }

    public void onClick3(final TouchButton clickedButton) {
        if (owner.interactive) {
            this.owner.back();
        }
    }
}
