/*
 * Chooses the loop that the owner's body and hand tracks go back to when an animation ends.
 * Outside attack and recovery it picks idle for a still owner and walk for a moving one. While
 * either flag is set, only the body track returns to idle.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.Animator;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.AnimationListener;

class AnimationStateListener implements AnimationListener {
    final PlayerCharacter owner;

    AnimationStateListener(PlayerCharacter owner) {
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
        if(!this.owner.attacking && !this.owner.recovering) {
            // Both velocities exactly 0 counts as standing; any non-zero component counts as
            // moving.
            if(this.owner.getVelocityX() == 0f && this.owner.getVelocityY() == 0f) {
                this.owner.bodyTrack.play("idle", -1);
                this.owner.leftHandTrack.play("idle", -1);
                this.owner.rightHandTrack.play("idle", -1);
            }
            else {
                // Walk starts at the foot track's current frame so body and hands stay in step
                // with the feet; the trailing -1 matches the idle calls.
                this.owner.bodyTrack.play("walk", this.owner.footTrack.getFrameIndex(), -1);
                this.owner.leftHandTrack.play("walk", this.owner.footTrack.getFrameIndex(), -1);
                this.owner.rightHandTrack.play("walk", this.owner.footTrack.getFrameIndex(), -1);
            }
        }
        else {
            // The hand tracks keep whatever they were playing; only the body is reset.
            this.owner.bodyTrack.play("idle", -1);
        }
    }

    @Override
    public void onLoop(Animator animator, int count) {
    }
}
