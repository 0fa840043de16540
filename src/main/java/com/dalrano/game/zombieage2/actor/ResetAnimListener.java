/*
 * After an animation ends, sets the left hand and body tracks back to their base fps, clears
 * attacking, recovering and altMode, then resumes walking.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.Animator;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.AnimationListener;

class ResetAnimListener implements AnimationListener {
    final PlayerCharacter owner;

    ResetAnimListener(PlayerCharacter owner) {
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
        // Only these two tracks are reset; the foot and right hand tracks keep whatever fps they
        // have.
        this.owner.leftHandTrack.setFps(this.owner.leftHandTrack.getBaseFps());
        this.owner.bodyTrack.setFps(this.owner.bodyTrack.getBaseFps());
        this.owner.attacking = false;
        this.owner.recovering = false;
        this.owner.altMode = false;
        // Called last so resumeWalk sees all three flags cleared and the base frame rates in
        // place.
        this.owner.resumeWalk();
    }

    @Override
    public void onLoop(Animator animator, int count) {
    }
}
