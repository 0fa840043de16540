/*
 * Animation listener that acts only when its animation ends. It resets the frame rate of the
 * left-hand and body tracks, clears the player's busy, frozen and secondaryAttack flags, and
 * returns the player to idle or walk.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2.AnimationListener;
import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2.Animator;

class ArmResetListener implements AnimationListener {

    final Player player;

    ArmResetListener(Player player){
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
        // Each track's rate is reset from its own getFrameDuration value.
        player.handLeftTrack.setFps(player.handLeftTrack.getFrameDuration());
        player.bodyTrack.setFps(player.bodyTrack.getFrameDuration());
        player.busy = false;
        player.frozen = false;
        player.secondaryAttack = false;
        // The flags are cleared first, so resumeIdleOrWalk runs on a player that is no longer
        // marked busy or frozen.
        player.resumeIdleOrWalk();
    }

    @Override
    public void onAnimationLoop(Animator pAnimator, int pLoopCount) {
    }
}
