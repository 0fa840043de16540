package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.Animator;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.AnimationListener;

/**
 * Restores normal fps on body and left hand, clears the attack, recovery and alt flags, then
 * resumes walking.
 */
class ResetAnimListener implements AnimationListener {
    final PlayerCharacter level;

    ResetAnimListener(PlayerCharacter level) {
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
        // The right hand track's fps is not reset here.
        this.level.leftHandTrack.setFps(this.level.leftHandTrack.getBaseFps());
        this.level.bodyTrack.setFps(this.level.bodyTrack.getBaseFps());
        this.level.attacking = false;
        this.level.recovering = false;
        this.level.altMode = false;
        this.level.resumeWalk();
    }

    @Override
    public void onLoop(Animator animator, int count) {
    }
}
