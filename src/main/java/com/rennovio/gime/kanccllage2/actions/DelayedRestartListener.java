/*
 * When its animation ends, clears every modifier on the monster and starts a one-second delay.
 * Once the delay finishes, ResumeAfterDelayListener hands the monster back to ZombiePool.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2;

import org.andengine.entity.modifier.DelayModifier;

class DelayedRestartListener implements AnimatedSprite2.AnimationListener {
    final Monster owner;

    DelayedRestartListener(Monster monster) {
        this.owner = monster;
    }

    @Override
    public void onAnimationStart(AnimatedSprite2.Animator animator) {
    }

    @Override
    public void onAnimationEnd(AnimatedSprite2.Animator animator) {
        // Modifiers are cleared before the delay is registered, so only the new delay is left
        // running on the monster.
        this.owner.clearEntityModifiers();
        this.owner.registerEntityModifier(new DelayModifier(1.0f, new ResumeAfterDelayListener(this)));
    }

    @Override
    public void onFrameChanged(AnimatedSprite2.Animator animator, int i) {
    }

    @Override
    public void onLoopFinished(AnimatedSprite2.Animator animator, int i) {
    }
}
