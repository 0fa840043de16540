/*
 * When the watched animation completes, it waits one second and then returns the zombie to
 * ZombiePool. It does this by registering a DelayModifier whose ResetDelayListener performs the
 * release.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.AnimationListener;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.Animator;

import org.andengine.entity.modifier.DelayModifier;

class DelayedResetListener implements AnimationListener {
    final Zombie2 owner;

    DelayedResetListener(Zombie2 zombie) {
        owner = zombie;
    }

    @Override
    public void onStart(Animator loopAnimator) {
    }

    @Override
    public void onFrameChanged(Animator loopAnimator, int index) {
    }

    @Override
    public void onComplete(Animator loopAnimator) {
        // Drops any entity modifiers still attached before the delay is registered, so none of
        // them keep acting on the zombie during the one-second wait.
        owner.clearEntityModifiers();
        owner.registerEntityModifier(new DelayModifier(1.0f, new ResetDelayListener(this)));
    }

    @Override
    public void onLoop(Animator loopAnimator, int loopIndex) {
    }
}
