/*
 * When its animation ends, this listener restarts the idle2 or walk2 animation on the body, and on
 * the left hand as well while altStance is set. Whether the player is moving decides which
 * animation plays.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2.AnimationListener;
import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2.Animator;

class IdleWalk2LoopListener implements AnimationListener {

    final Player player;

    IdleWalk2LoopListener(Player player){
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
        // A busy or frozen player gets no restart, so the tracks keep whatever the current action
        // set.
        if (!player.busy && !player.frozen) {
            if (player.getVelocityX() == 0 && player.getVelocityY() == 0) {

                // Each restart begins at the foot track's current frame, so the body and hand
                // frame indices line up with the feet; the right-hand track is never touched in
                // this listener.
                player.bodyTrack.play("idle2", player.footTrack.getCurrentFrame(), -1);

                if (player.altStance) {
                    player.handLeftTrack.play("idle2", player.footTrack.getCurrentFrame(), -1);
                }

            } else {

                player.bodyTrack.play("walk2", player.footTrack.getCurrentFrame(), -1);

                if (player.altStance) {
                    player.handLeftTrack.play("walk2", player.footTrack.getCurrentFrame(), -1);
                }
            }

        }
    }

    @Override
    public void onAnimationLoop(Animator pAnimator, int pLoopCount) {

    }
}
