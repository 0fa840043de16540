/*
 * When a lead-in animation ends, marks the player as firing and reapplies the last move if the
 * player is moving. It then plays the current weapon's animation on both hand tracks and the body
 * track.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2.AnimationListener;
import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2.Animator;

class FiringStartListener implements AnimationListener {

    final Player player;

    FiringStartListener(Player player){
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
        player.firing = true;
        // This check reads the velocity fields directly; both must be zero for reapplyLastMove to
        // be skipped.
        if (player.velocityX != 0 || player.velocityY != 0) {
            player.reapplyLastMove();
        }
        player.handLeftTrack.play(player.currentWeapon.getAnimName());
        player.handRightTrack.play(player.currentWeapon.getAnimName());
        player.bodyTrack.play(player.currentWeapon.getAnimName());
    }

    @Override
    public void onAnimationLoop(Animator pAnimator, int pLoopCount) {
    }
}
