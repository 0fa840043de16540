/*
 * Switches to scene 10 when the death animation started by LoadingScene.playDeathSequence ends;
 * start and frame events are ignored.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.sprite.CompositeSprite;
import com.dalrano.game.framework.util.SceneManager;

class SoundEndCallback implements CompositeSprite.Listener {
    final LoadingScene scene;

    SoundEndCallback(LoadingScene scene) {
        this.scene = scene;
    }

    @Override
    public void onAnimationStart(CompositeSprite sprite) {

    }

    @Override
    public void onAnimationEnd(CompositeSprite sprite) {
        SceneManager.showSceneById(10);
    }

    @Override
    public void onFrameChanged(CompositeSprite sprite, int index) {

    }
}
