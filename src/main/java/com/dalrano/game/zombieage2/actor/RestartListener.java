/*
 * Drives the end of the war machine transition animation. While it runs, sound 38 plays on a fixed
 * set of frames. On completion the transition flag and attack state are cleared, and all four
 * tracks return to the body's base fps. The HUD listener then gets onFlag(true) followed by
 * onEnd().
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.framework.util.SoundManager;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.Animator;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.AnimationListener;

class RestartListener implements AnimationListener {
    final PlayerCharacter owner;

    RestartListener(PlayerCharacter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onStart(Animator animator) {
    }

    @Override
    public void onFrameChanged(Animator animator, int frame) {
        // sound cue on selected frames of the animation
        if(frame == 7 || frame == 13 || frame == 21 || frame == 30 || frame == 36 || frame == 57) {
            SoundManager.playSound(38);
        }
    }

    @Override
    public void onComplete(Animator animator) {
        this.owner.warMachineTransition = false;
        PlayerCharacter.clearAttackState(this.owner);
        // All four tracks get the same fps from the base fps, keeping them in sync after the
        // sequence.
        this.owner.bodyTrack.setFps(this.owner.bodyTrack.getBaseFps());
        this.owner.footTrack.setFps(this.owner.bodyTrack.getBaseFps());
        this.owner.leftHandTrack.setFps(this.owner.bodyTrack.getBaseFps());
        this.owner.rightHandTrack.setFps(this.owner.bodyTrack.getBaseFps());
        this.owner.hudListener.onFlag(true);
        // onEnd comes after every reset above, so the HUD is told only once the owner's state is
        // restored.
        this.owner.hudListener.onEnd();
    }

    @Override
    public void onLoop(Animator animator, int count) {
    }
}
