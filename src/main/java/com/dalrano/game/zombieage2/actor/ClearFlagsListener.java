package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.Animator;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.AnimationListener;

/**
 * Clears the attack, recovery and special flags together so no state is left behind, then resumes
 * walking.
 */
class ClearFlagsListener implements AnimationListener {
    final PlayerCharacter level;

    ClearFlagsListener(PlayerCharacter level) {
        super();
        this.level = level;
    }

    @Override
    public void onStart(Animator animator) {
    }

    @Override
    public void onFrameChanged(Animator animator, int frame) {
    }

    @Override
    public void onComplete(Animator animator) {
        this.level.attacking = false;
        this.level.recovering = false;
        this.level.specialMode = false;
        this.level.resumeWalk();
    }

    @Override
    public void onLoop(Animator animator, int count) {
    }
}
