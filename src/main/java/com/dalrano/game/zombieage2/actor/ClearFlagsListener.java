/*
 * Ends an animation by clearing the owner's attacking, recovering and specialMode flags together
 * and then calling resumeWalk.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.Animator;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.AnimationListener;

class ClearFlagsListener implements AnimationListener {
    final PlayerCharacter owner;

    ClearFlagsListener(PlayerCharacter owner) {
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
        this.owner.recovering = false;
        this.owner.specialMode = false;
        // Called after all three flags are false, so resumeWalk sees the owner free of the attack,
        // recovery and special states.
        this.owner.resumeWalk();
    }

    @Override
    public void onLoop(Animator animator, int count) {
    }
}
