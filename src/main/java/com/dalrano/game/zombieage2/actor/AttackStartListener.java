package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.Animator;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.AnimationListener;

/**
 * When a lead-in animation ends, queues the attack and plays the weapon's animation on both hands
 * and the body.
 */
class AttackStartListener implements AnimationListener {
    final PlayerCharacter level;

    AttackStartListener(PlayerCharacter level) {
        super();
        this.level = level;
    }

    @Override
    public void onStart(Animator animator) {
    }

    @Override
    public void onFrameChanged(Animator animator, int frame) {
    }

    @Override
    public void onComplete(Animator animator) {
        this.level.attackQueued = true;
        // Movement input is reapplied only when the stored velocity is nonzero.
        if(this.level.velocityX != 0f || this.level.velocityY != 0f) {
            this.level.reapplyInput();
        }

        this.level.leftHandTrack.play(this.level.weaponDef.getFireAnim());
        this.level.rightHandTrack.play(this.level.weaponDef.getFireAnim());
        this.level.bodyTrack.play(this.level.weaponDef.getFireAnim());
    }

    @Override
    public void onLoop(Animator animator, int count) {
    }
}
