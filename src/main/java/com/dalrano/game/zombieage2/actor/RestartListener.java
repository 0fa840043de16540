package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.framework.util.SoundManager;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.Animator;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.AnimationListener;

/**
 * Plays a sound on chosen frames, and when the animation ends restores the tracks' fps and the
 * HUD.
 */
class RestartListener implements AnimationListener {
    final PlayerCharacter level;

    RestartListener(PlayerCharacter level) {
        super();
        this.level = level;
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
        this.level.warMachineTransition = false;
        PlayerCharacter.clearAttackState(this.level);
        // All four tracks get the same fps from the base fps, keeping them in sync after the
        // sequence.
        this.level.bodyTrack.setFps(this.level.bodyTrack.getBaseFps());
        this.level.footTrack.setFps(this.level.bodyTrack.getBaseFps());
        this.level.leftHandTrack.setFps(this.level.bodyTrack.getBaseFps());
        this.level.rightHandTrack.setFps(this.level.bodyTrack.getBaseFps());
        // The HUD is enabled before it refreshes, so the refresh shows the active state.
        this.level.hudListener.onFlag(true);
        this.level.hudListener.onEnd();
    }

    @Override
    public void onLoop(Animator animator, int count) {
    }
}
