/*
 * Returns a pooled effect when its multi-sprite animation ends. The animation given at
 * construction goes back to ExplosionPool2 and is removed from the player's effects list.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.pool.ExplosionPool2;
import com.renrira.game.fw.animation.MultiSpriteAnimation;

class EffectCleanupListener implements MultiSpriteAnimation.AnimationListener {

    final Player player;

    private final MultiSpriteAnimation animation;

    EffectCleanupListener(Player player, MultiSpriteAnimation animation){
        this.player = player;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(MultiSpriteAnimation pAnimation) {
    }

    @Override
    public void onFrameChanged(MultiSpriteAnimation pAnimation, int pNewFrameIndex) {
    }

    @Override
    public void onAnimationEnd(MultiSpriteAnimation pAnimation) {
        // The stored animation is the one released, not the pAnimation argument, so each listener
        // must be built for the animation it is attached to.
        ExplosionPool2.getInstance().freeAnimation(animation);
        player.effects.removeValue(animation, false);
    }
}
