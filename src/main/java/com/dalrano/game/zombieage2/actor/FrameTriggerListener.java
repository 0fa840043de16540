/*
 * Applies one melee hit per run of an attack animation and clears the attack state when the
 * animation ends. The triggered flag is reset on start and set by the first frame change at or
 * past frame 6.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.Animator;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.AnimationListener;

class FrameTriggerListener implements AnimationListener {
    /**
     * Keeps a run from hitting twice when several frames at or above 6 are reported.
     */
    boolean triggered;
    final PlayerCharacter owner;

    FrameTriggerListener(PlayerCharacter owner) {
        super();
        this.triggered = false;
        this.owner = owner;
    }

    @Override
    public void onStart(Animator animator) {
        this.triggered = false;
    }

    @Override
    public void onFrameChanged(Animator animator, int frame) {
        // apply the hit once per run, from frame 6 on
        if(frame >= 6 && !this.triggered) {
            this.triggered = true;
            // The product is truncated to int: warExtra 10, damageMultiplier 1.5 and damageScale
            // 1.2 give 18.0, so 18; a product of 0.9 gives 0.
            int damage = (int)(this.owner.warExtra * this.owner.damageMultiplier * this.owner.damageScale);
            this.owner.meleeStrike(damage);
        }
    }

    @Override
    public void onComplete(Animator animator) {
        // Completion clears the attack through the static PlayerCharacter.clearAttackState rather
        // than setting flags here.
        PlayerCharacter.clearAttackState(this.owner);
    }

    @Override
    public void onLoop(Animator animator, int count) {
    }
}
