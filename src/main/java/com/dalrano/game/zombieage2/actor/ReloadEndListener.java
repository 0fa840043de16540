/*
 * Ends a player's reload: when the reload animation completes, the player stops being busy and
 * resumes walking.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.AnimationListener;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.Animator;

class ReloadEndListener implements AnimationListener {

    final PlayerCharacter player;

    ReloadEndListener(PlayerCharacter player){
        this.player = player;
    }

    @Override
    public void onStart(Animator pAnimator) {
    }

    @Override
    public void onFrameChanged(Animator pAnimator, int pNewFrameIndex) {
    }

    /**
     * Animator calls onComplete only after the last repeat has ended. With a repeat count of -1 it
     * never fires, and busy stays set.
     */
    @Override
    public void onComplete(Animator pAnimator) {
        player.busy = false;
        player.resumeWalk();
    }

    @Override
    public void onLoop(Animator pAnimator, int pLoopCount) {
    }
}
