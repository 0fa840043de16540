/*
 * Lands a player's melee hit once per swing: the first reported frame at index 6 or later deals
 * the unit's damage, and completion clears the attack state.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.AnimationListener;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.Animator;

/**
 * STRIKE LISTENER
 */
class StrikeListener implements AnimationListener {

    final PlayerCharacter owner;
    boolean triggered;

    StrikeListener(PlayerCharacter own) {
        owner = own;
        triggered = false;
    }

    @Override
    public void onStart(Animator anim) {
        // Re-arms the hit for a new swing.
        triggered = false;
    }

    @Override
    public void onFrameChanged(Animator anim, int frameIndex) {
        // The triggered flag stops frames 7, 8 and later from striking again within the same
        // swing.
        if (frameIndex >= 6) {
            if (!triggered) {
                triggered = true;
                owner.meleeStrike(owner.unitDef.getDamage());
            }
        }
    }

    @Override
    public void onComplete(Animator anim) {
        PlayerCharacter.clearAttackState(owner);
    }

    @Override
    public void onLoop(Animator anim, int loopCount) {

    }

}
