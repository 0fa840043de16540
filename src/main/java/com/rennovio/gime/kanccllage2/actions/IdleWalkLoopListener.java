/*
 * When its animation ends, this listener restarts the standard idle or walk animation on the body
 * and both hands. If the player is busy or frozen, it only puts the body back to idle.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2.AnimationListener;
import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2.Animator;

class IdleWalkLoopListener implements AnimationListener {

    final Player player;

    IdleWalkLoopListener(Player player){
        this.player = player;
    }

    @Override
    public void onAnimationStart(Animator pAnimator) {
    }

    @Override
    public void onFrameChanged(Animator pAnimator, int pNewFrameIndex) {
    }

    @Override
    public void onAnimationEnd(Animator pAnimator) {
        if (!player.busy && !player.frozen) {
            if (player.getVelocityX() == 0 && player.getVelocityY() == 0) {
                // Idle starts without a frame from the foot track, unlike walk, which lines up all
                // three tracks with the foot track's current frame.
                player.bodyTrack.play("idle", -1);
                player.handLeftTrack.play("idle", -1);
                player.handRightTrack.play("idle", -1);
            } else {
                player.bodyTrack.play("walk", player.footTrack.getCurrentFrame(), -1);
                player.handLeftTrack.play("walk", player.footTrack.getCurrentFrame(), -1);
                player.handRightTrack.play("walk", player.footTrack.getCurrentFrame(), -1);
            }
        } else{
            // Only the body is reset here; the hand tracks keep whatever the busy or frozen action
            // is playing.
            player.bodyTrack.play("idle", -1);
        }
    }

    @Override
    public void onAnimationLoop(Animator pAnimator, int pLoopCount) {
    }
}
