/*
 * Moves the owner from the wind-up into firing when that animation ends. It marks an attack as
 * queued and reapplies movement input if the owner is moving. It then plays the weapon's fire
 * animation on both hand tracks and the body track.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.Animator;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.AnimationListener;

class AttackStartListener implements AnimationListener {
    final PlayerCharacter owner;

    AttackStartListener(PlayerCharacter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onStart(Animator animator) {
    }

    @Override
    public void onFrameChanged(Animator animator, int frame) {
    }

    @Override
    public void onComplete(Animator animator) {
        this.owner.attackQueued = true;
        // Reads the velocity fields directly: either component non-zero triggers reapplyInput, and
        // a still owner skips it.
        if(this.owner.velocityX != 0f || this.owner.velocityY != 0f) {
            this.owner.reapplyInput();
        }

        this.owner.leftHandTrack.play(this.owner.weaponDef.getFireAnim());
        this.owner.rightHandTrack.play(this.owner.weaponDef.getFireAnim());
        this.owner.bodyTrack.play(this.owner.weaponDef.getFireAnim());
    }

    @Override
    public void onLoop(Animator animator, int count) {
    }
}
