/*
 * Fires a single weapon shot from the "hand1_wm" part as soon as a shooting animation starts. When
 * the animation ends, it clears the firing and aiming flags and returns the player to idle or
 * walking.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2;

class FireShotListener implements AnimatedSprite2.AnimationListener {
    final Player owner;
    private final int slot;
    private final float damage;

    /**
     * The slot and damage are fixed when the listener is built, so a new listener is needed for
     * each shot value.
     */
    FireShotListener(Player owner, int slot, float damage) {
        this.owner = owner;
        this.slot = slot;
        this.damage = damage;
    }

    @Override
    public void onAnimationStart(AnimatedSprite2.Animator animator) {
        owner.fireWeaponShotDamage(this.slot, "hand1_wm", this.damage);
    }
    @Override
    public void onAnimationEnd(AnimatedSprite2.Animator animator) {
        // Both flags are cleared before resumeIdleOrWalk runs, so the resumed state does not see a
        // shot still in progress.
        this.owner.firing = false;
        this.owner.aiming = false;
        this.owner.resumeIdleOrWalk();
    }

    @Override
    public void onFrameChanged(AnimatedSprite2.Animator animator, int frameIndex) {

    }
    @Override
    public void onLoop(AnimatedSprite2.Animator animator, int loopCount) {

    }
}
