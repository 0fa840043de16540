/*
 * Returns a pooled bazooka explosion started by a spark-capable attack to the explosion pool once
 * it finishes. The start and frame callbacks do nothing.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.pool.ExplosionPool2;
import com.renrira.game.fw.animation.MultiSpriteAnimation;

class SparkExpListener implements MultiSpriteAnimation.AnimationListener {
    final PlayerSparkListener owner;

    SparkExpListener(PlayerSparkListener owner) {
        this.owner = owner;
    }
    @Override
    public void onAnimationStart(MultiSpriteAnimation animation) {

    }

    @Override
    public void onAnimationEnd(MultiSpriteAnimation animation) {
        // Freeing here returns the finished explosion to the pool, where later bazooka attacks can
        // reuse it.
        ExplosionPool2.getInstance().freeAnimation(animation);
    }

    @Override
    public void onFrameChanged(MultiSpriteAnimation animation, int frameIndex) {

    }
}
