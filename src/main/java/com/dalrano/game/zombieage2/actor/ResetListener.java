/*
 * Clears only the owner's attacking flag when an animation completes and then resumes walking;
 * recovering and the mode flags are left as they are.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.Animator;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.AnimationListener;

class ResetListener implements AnimationListener {
    final PlayerCharacter owner;

    ResetListener(PlayerCharacter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onStart(Animator animator) {
    }

    @Override
    public void onFrameChanged(Animator animator, int frame) {
    }

    @Override
    public void onComplete(Animator animator) {
        this.owner.attacking = false;
        // Runs after the flag is cleared, so resumeWalk sees attacking as false.
        this.owner.resumeWalk();
    }

    @Override
    public void onLoop(Animator animator, int count) {
    }
}
