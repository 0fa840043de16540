/*
 * Ends slow motion on the game scene: when the multi-sprite animation it listens to reaches its
 * end, slowMotion is cleared. Start and frame-change events are ignored.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.animation.MultiSpriteAnimation;

class SceneFinishListener implements MultiSpriteAnimation.AnimationListener {
    final GameScene mainScene;

    SceneFinishListener(GameScene mainScene) {
        this.mainScene = mainScene;
    }

    @Override
    public void onAnimationStart(MultiSpriteAnimation multiSpriteAnimation) {
    }

    @Override
    public void onFrameChanged(MultiSpriteAnimation multiSpriteAnimation, int i) {
    }

    @Override
    public void onAnimationEnd(MultiSpriteAnimation multiSpriteAnimation) {
        this.mainScene.slowMotion = false;
    }
}
