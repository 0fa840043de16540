/*
 * Returns a pooled bazooka explosion animation to the shared explosion pool once it finishes
 * playing. The listener is attached when an attack animation starts, and its start and frame
 * callbacks do nothing.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.pool.ExplosionPool2;
import com.renrira.game.fw.animation.MultiSpriteAnimation;

class AttackExpListener implements MultiSpriteAnimation.AnimationListener {
    final PlayerAttackListener owner;

    AttackExpListener(PlayerAttackListener owner) {
        this.owner = owner;
    }
    @Override
    public void onAnimationStart(MultiSpriteAnimation animation) {

    }
    @Override
    public void onAnimationEnd(MultiSpriteAnimation animation) {
        // Handing the finished instance back lets later bazooka shots reuse it rather than
        // spawning a fresh one.
        ExplosionPool2.getInstance().freeAnimation(animation);
    }
    @Override
    public void onFrameChanged(MultiSpriteAnimation animation, int frameIndex) {

    }
}
