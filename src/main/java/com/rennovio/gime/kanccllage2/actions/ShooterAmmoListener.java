/*
 * Listens to a shooter unit's animation and, when it ends, sets the unit's left hand, right hand
 * and body tracks to the weapon's frame and refreshes them. It then uses one round of ammo and
 * calls die2 once ammo is gone.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2;

class ShooterAmmoListener implements AnimatedSprite2.AnimationListener {

    final ShooterUnit owner;
    ShooterAmmoListener(ShooterUnit owner) {
        this.owner = owner;
    }
    @Override
    public void onAnimationStart(AnimatedSprite2.Animator animator) {

    }
    @Override
    public void onAnimationEnd(AnimatedSprite2.Animator animator) {
        // Update sprites to match weapon frame
        this.owner.handLeftTrack.setFrame(this.owner.currentWeapon.getAnimFrame());
        this.owner.handRightTrack.setFrame(this.owner.currentWeapon.getAnimFrame());
        this.owner.bodyTrack.setFrame(this.owner.currentWeapon.getAnimFrame());
        this.owner.refreshTracks();

        // Each finished animation uses one round: with ammo 1 the count drops to 0 and die2 runs.
        // A count already at or below 0 also triggers die2.
        this.owner.ammo--;
        if (this.owner.ammo <= 0) {
            this.owner.die2();
        }
    }
    @Override
    public void onFrameChanged(AnimatedSprite2.Animator animator, int frameIndex) {

    }
    @Override
    public void onLoopFinished(AnimatedSprite2.Animator animator, int loopCount) {

    }
}
