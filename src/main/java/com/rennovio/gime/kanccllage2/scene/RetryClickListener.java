/*
 * Handles the Retry button. While the pause scene is interactive, it starts the slide-out with
 * RetryCallback2, which performs the retry once the animation ends.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.widget.TouchButton;

class RetryClickListener implements TouchButton.ClickListener {
    final PauseScene pauseScene;

    RetryClickListener(PauseScene pauseScene) {
        this.pauseScene = pauseScene;
    }

    @Override
    public void onClick2(TouchButton button) {
        if (pauseScene.interactive) {
            pauseScene.onTransitionOut(new RetryCallback2(this));
        }
    }
}
