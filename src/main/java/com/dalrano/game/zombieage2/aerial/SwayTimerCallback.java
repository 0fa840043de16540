/*
 * Each timer tick flips the sprite's swaying flag and snaps its rotation to 0 or 20 degrees,
 * giving a two-pose rocking motion.
 */
package com.dalrano.game.zombieage2.aerial;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class SwayTimerCallback implements ITimerCallback {
    final SwayingSprite sprite;

    SwayTimerCallback(SwayingSprite swayingSprite) {
        sprite = swayingSprite;
    }

    @Override
    public void onTimePassed(TimerHandler pTimerHandler) {
        sprite.swaying = !sprite.swaying;
        if (sprite.swaying) {
            sprite.setRotation(0f);
        } else {
            sprite.setRotation(20f);
        }
    }
}
