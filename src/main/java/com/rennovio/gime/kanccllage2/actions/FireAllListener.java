/*
 * Fires one volley at all of the player's targets partway through an attack animation, then calls
 * finishFire when the animation ends.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2;

class FireAllListener implements AnimatedSprite2.AnimationListener {
    final Player owner;
    /**
     * This flag limits the volley to one per play, because frame-change callbacks can arrive at or
     * after frame 6 more than once.
     */
    boolean fired;

    FireAllListener(Player owner) {
        this.owner = owner;
        this.fired = false;
    }
    @Override
    public void onAnimationStart(AnimatedSprite2.Animator animator) {
        // Resetting the flag here lets each new play of the animation fire again.
        this.fired = false;
    }

    @Override
    public void onAnimationEnd(AnimatedSprite2.Animator animator) {
        owner.finishFire();
    }

    @Override
    public void onFrameChanged(AnimatedSprite2.Animator animator, int frameIndex) {

        // Damage is read from the character data at the moment of firing, not stored when the
        // listener is built.
        if (frameIndex >= 6 && !fired) {
            fired = true;
            owner.fireAllTargets(owner.characterData.getDamage());
        }

    }
    @Override
    public void onLoop(AnimatedSprite2.Animator animator, int loopCount) {

    }
}
