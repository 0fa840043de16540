/*
 * Counts down a zombie's shots. Each time the attack animation completes, it resets the hand and
 * body tracks to the weapon's frame, fires once and spends one ammo, ending the attack when none
 * is left.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.AnimationListener;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.Animator;

/**
 * STEP COUNT LISTENER
 */
class StepCountListener implements AnimationListener {

    final ZombieAi owner;

    StepCountListener(ZombieAi own) {
        owner = own;
    }

    @Override
    public void onStart(Animator anim) {

    }

    @Override
    public void onFrameChanged(Animator anim, int frameIndex) {

    }

    @Override
    public void onComplete(Animator anim) {
        owner.leftHandTrack.setFrame(owner.weaponDef.getTrackFrame());
        owner.rightHandTrack.setFrame(owner.weaponDef.getTrackFrame());
        owner.bodyTrack.setFrame(owner.weaponDef.getTrackFrame());
        owner.fire();
        // Firing comes before the decrement, so the last round is still shot. With ammo 3, the
        // third completion fires, drops ammo to 0 and calls finishAttack.
        --owner.ammo;
        // Using <= also ends the attack if ammo was already zero or negative before this shot.
        if (owner.ammo <= 0) {
            owner.finishAttack();
        }
    }

    @Override
    public void onLoop(Animator anim, int loopCount) {

    }

}
