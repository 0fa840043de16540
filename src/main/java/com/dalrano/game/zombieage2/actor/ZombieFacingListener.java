/*
 * Animation listener for a Zombie2 rising sequence. At start it turns the owner toward the nearest
 * enemy. It clears the rising flag after frame 15, or at completion, and then switches to idle.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.Animator;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.AnimationListener;

class ZombieFacingListener implements AnimationListener {
    final Zombie2 owner;

    ZombieFacingListener(Zombie2 owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(Animator animator) {
        Unit test = owner.findNearestEnemy();
        if (test != null) {
            // Flipped means facing right when the enemy's getX2 lies right of the owner's x; with
            // no enemy, facing is unchanged.
            owner.setFlippedHorizontal(test.getX2() - owner.getX() > 0);
        }
    }

    @Override
    public void onFrameChanged(Animator animator, int frame) {
        if (frame > 15 && owner.rising) {
            owner.rising = false;
        }
    }

    @Override
    public void onComplete(Animator animator) {
        owner.rising = false;
        owner.playIdle();
    }

    @Override
    public void onLoop(Animator animator, int loopCount) {
        /* Do nothing */
    }
}
