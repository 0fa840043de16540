package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2.AnimationListener;
import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2.Animator;

/**
 * Clears busy and returns to idle or walk when the animation ends.
 */
class IdleResumeListener implements AnimationListener {

    final Player player;

    IdleResumeListener(Player player){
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
        player.resumeIdleOrWalk();
    }

    @Override
    public void onAnimationLoop(Animator pAnimator, int pLoopCount) {
    }
}
