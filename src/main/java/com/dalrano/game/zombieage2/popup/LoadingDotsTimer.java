/*
 * Drives the "Loading" dots on a repeating timer, showing one, two, then three dots and starting
 * over.
 */
package com.dalrano.game.zombieage2.popup;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class LoadingDotsTimer implements ITimerCallback {
    final LoadingScene scene;

    LoadingDotsTimer(LoadingScene scene) {
        this.scene = scene;
    }

    @Override
    public void onTimePassed(TimerHandler pTimerHandler) {
        if (scene.loadingStep == 0) {
            scene.messageText.setText("Loading .");
        } else if (scene.loadingStep == 1) {
            scene.messageText.setText("Loading . .");
        } else if (scene.loadingStep == 2) {
            scene.messageText.setText("Loading . . .");
            // Setting the step to -1 lets the shared increment below bring it back to 0, so the
            // steps cycle 0, 1, 2, 0.
            scene.loadingStep = -1;
        }

        ++scene.loadingStep;
    }
}
