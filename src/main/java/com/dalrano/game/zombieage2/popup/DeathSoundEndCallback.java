/*
 * Sends the game to scene 10 when the death animation started by PlayDeathListener finishes; start
 * and frame events are ignored.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.sprite.CompositeSprite;
import com.dalrano.game.framework.util.SceneManager;

class DeathSoundEndCallback implements CompositeSprite.Listener {
    final PlayDeathListener parent;

    DeathSoundEndCallback(PlayDeathListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(CompositeSprite sprite) {

    }

    @Override
    public void onAnimationEnd(CompositeSprite sprite) {
        // Fires only after the whole death animation has played, so the switch never cuts it
        // short.
        SceneManager.showSceneById(10);
    }

    @Override
    public void onFrameChanged(CompositeSprite sprite, int index) {

    }
}
