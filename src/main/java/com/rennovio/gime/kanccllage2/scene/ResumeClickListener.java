/*
 * Handles Resume by calling PauseScene.back, which checks interactive again, plays a sound and
 * starts the slide-out.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.widget.TouchButton;

class ResumeClickListener implements TouchButton.ClickListener {
    final PauseScene pauseScene;

    ResumeClickListener(PauseScene pauseScene) {
        this.pauseScene = pauseScene;
    }

    @Override
    public void onClick2(TouchButton button) {
        if (pauseScene.interactive) {
            pauseScene.back();
        }
    }
}
