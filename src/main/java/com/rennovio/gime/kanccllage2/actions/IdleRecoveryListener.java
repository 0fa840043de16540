/*
 * When a modifier finishes, returns a monster to looping idle on body and feet. This happens only
 * if it is alive and its blind, freeze, burn and fire timers have all run out.
 */
package com.rennovio.gime.kanccllage2.actions;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class IdleRecoveryListener implements IEntityModifier.IEntityModifierListener {
    final Monster owner;

    IdleRecoveryListener(Monster monster) {
        this.owner = monster;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
        // Any active status timer leaves the current animations alone, so the status animation
        // keeps playing.
        if (this.owner.health > 0 && this.owner.blindTimer <= 0.0f && this.owner.freezeTimer <= 0.0f && this.owner.burnTimer <= 0.0f && this.owner.fireTimer <= 0.0f) {
            this.owner.bodyAnim.play("idle", true);
            this.owner.feetAnim.play("idle", true);
        }
        // The knockback flag is cleared whether or not idle was played.
        this.owner.isKnockedBack = false;
    }
}
