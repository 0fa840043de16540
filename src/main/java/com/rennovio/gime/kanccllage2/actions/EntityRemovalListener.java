/*
 * When an effect animation on an enemy ends, returns it to ExplosionPool2 and drops it from the
 * enemy's effects list.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.pool.ExplosionPool2;
import com.renrira.game.fw.animation.MultiSpriteAnimation;

class EntityRemovalListener implements MultiSpriteAnimation.AnimationListener {
    final Enemy owner;
    private final MultiSpriteAnimation animation;

    EntityRemovalListener(Enemy enemy, MultiSpriteAnimation animation) {
        this.owner = enemy;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(MultiSpriteAnimation animation) {
    }

    @Override
    public void onAnimationEnd(MultiSpriteAnimation animation) {
        // Both calls use the animation stored when the listener was built, not the callback
        // argument.
        ExplosionPool2.getInstance().freeAnimation(this.animation);
        this.owner.effects.removeValue(this.animation, false);
    }

    @Override
    public void onFrameChanged(MultiSpriteAnimation animation, int i) {
    }
}
