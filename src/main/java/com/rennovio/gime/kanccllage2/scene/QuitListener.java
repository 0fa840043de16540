/*
 * Quit button handler that starts the GameOverScreen slide-out and passes a QuitCallback to run
 * once the slide ends.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.widget.TouchButton;

class QuitListener implements TouchButton.ClickListener {
    final GameOverScreen screen;

    QuitListener(GameOverScreen gameOverScreen) {
        this.screen = gameOverScreen;
    }

    @Override
    public void onClick2(TouchButton pButton) {
        screen.onTransitionOut(new QuitCallback(this));
    }
}
