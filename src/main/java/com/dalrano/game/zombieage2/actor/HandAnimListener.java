/*
 * Fires a shot from one hand as the hand animation starts, then clears the owner's attack and
 * recovery flags and calls resumeWalk when it completes.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.AnimationListener;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.Animator;

/**
 * HAND ANIMATION LISTENER
 */
class HandAnimListener implements AnimationListener {

    final PlayerCharacter owner;
    private final int handIndex;
    private final float duration;

    HandAnimListener(PlayerCharacter own, int i, float percent) {
        owner = own;
        handIndex = i;
        // The constructor argument named percent is stored as duration and passed unchanged to
        // fireBullet.
        duration = percent;
    }

    @Override
    public void onStart(Animator anim) {
        // Runs once per playback, at the start, passing the hand index, the sprite name hand1_wm
        // and the stored duration.
        owner.fireBullet(handIndex, "hand1_wm", duration);
    }

    @Override
    public void onFrameChanged(Animator anim, int frameIndex) {

    }

    @Override
    public void onComplete(Animator anim) {
        owner.attacking = false;
        owner.recovering = false;
        owner.resumeWalk();
    }

    @Override
    public void onLoop(Animator anim, int loopCount) {

    }

}
