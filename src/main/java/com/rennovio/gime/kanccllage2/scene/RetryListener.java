/*
 * Retry button handler that starts the GameOverScreen slide-out and passes a RetryCallback to run
 * once the slide ends.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.widget.TouchButton;

class RetryListener implements TouchButton.ClickListener {
    final GameOverScreen screen;

    RetryListener(GameOverScreen gameOverScreen) {
        this.screen = gameOverScreen;
    }

    @Override
    public void onClick2(TouchButton pButton) {
        screen.onTransitionOut(new RetryCallback(this));
    }
}
