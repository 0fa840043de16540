package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.Animator;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.AnimationListener;

/**
 * On animation end, returns body and both hands to idle or walk, or resets only the body during an
 * attack or recovery.
 */
class AnimationStateListener implements AnimationListener {
    final PlayerCharacter level;

    AnimationStateListener(PlayerCharacter level) {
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
        if(!this.level.attacking && !this.level.recovering) {
            if(this.level.getVelocityX() == 0f && this.level.getVelocityY() == 0f) {
                // Idle starts from its first frame, unlike walk, which is synced to the feet.
                this.level.bodyTrack.play("idle", -1);
                this.level.leftHandTrack.play("idle", -1);
                this.level.rightHandTrack.play("idle", -1);
            }
            else {
                this.level.bodyTrack.play("walk", this.level.footTrack.getFrameIndex(), -1);
                this.level.leftHandTrack.play("walk", this.level.footTrack.getFrameIndex(), -1);
                this.level.rightHandTrack.play("walk", this.level.footTrack.getFrameIndex(), -1);
            }
        }
        else {
            // While attacking or recovering, only the body resets, leaving the hand tracks in
            // their current animations.
            this.level.bodyTrack.play("idle", -1);
        }
    }

    @Override
    public void onLoop(Animator animator, int count) {
    }
}
