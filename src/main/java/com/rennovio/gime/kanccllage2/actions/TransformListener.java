/*
 * Drives the transformation animation. It plays sound 38 on six fixed frames, and when the
 * animation ends it closes the special state, resets all four track frame rates and gives control
 * back to input.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2.AnimationListener;
import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2.Animator;
import com.renrira.game.fw.support.SoundManager;

class TransformListener implements AnimationListener {

    final Player player;

    TransformListener(Player player){
        this.player = player;
    }

    @Override
    public void onAnimationStart(Animator pAnimator) {
    }

    @Override
    public void onFrameChanged(Animator pAnimator, int pNewFrameIndex) {

        // Only exact frame matches play the sound, so a skipped frame plays nothing.
        if (pNewFrameIndex == 7 || pNewFrameIndex == 13 || pNewFrameIndex == 21 || pNewFrameIndex == 30
                || pNewFrameIndex == 36 || pNewFrameIndex == 57) {
            SoundManager.playSound(38);
        }

    }

    @Override
    public void onAnimationEnd(Animator pAnimator) {
        player.transformedFinal = false;

        player.endSpecialAnimation();

        // All four tracks get the same rate, taken from player.getDuration().
        player.bodyTrack.setFps(player.getDuration());
        player.footTrack.setFps(player.getDuration());
        player.handLeftTrack.setFps(player.getDuration());
        player.handRightTrack.setFps(player.getDuration());

        // resume input
        player.listener.setInputEnabled(true);
        // Input is turned on before refreshInput, so the refresh runs with input enabled, and both
        // happen after the tracks are reset.
        player.listener.refreshInput();


    }

    @Override
    public void onAnimationLoop(Animator pAnimator, int pLoopCount) {
    }
}
