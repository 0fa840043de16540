/*
 * When its animation ends, this listener clears the player's busy, frozen and specialAttack flags
 * and returns the player to idle or walk, without changing any track's frame rate.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2.AnimationListener;
import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2.Animator;

class StanceResetListener implements AnimationListener {

    final Player player;

    StanceResetListener(Player player){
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
        player.busy = false;
        player.frozen = false;
        player.specialAttack = false;
        // The flags are cleared before resumeIdleOrWalk, so it sees a player that is no longer
        // busy or frozen.
        player.resumeIdleOrWalk();
    }

    @Override
    public void onAnimationLoop(Animator pAnimator, int pLoopCount) {
    }
}
