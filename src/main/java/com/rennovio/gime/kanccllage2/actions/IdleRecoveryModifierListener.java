/*
 * Ends a monster's knockback when a modifier finishes. If the monster still has health and no
 * blind, freeze, burn or fire timer is running, body and feet loop idle.
 */
package com.rennovio.gime.kanccllage2.actions;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class IdleRecoveryModifierListener implements IEntityModifier.IEntityModifierListener {
    final Monster owner;

    IdleRecoveryModifierListener(Monster monster) {
        this.owner = monster;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
        // A monster at zero or less health, or under any of these four timers, keeps its current
        // animation.
        if (this.owner.health > 0 && this.owner.blindTimer <= 0.0f && this.owner.freezeTimer <= 0.0f && this.owner.burnTimer <= 0.0f && this.owner.fireTimer <= 0.0f) {
            this.owner.bodyAnim.play("idle", true);
            this.owner.feetAnim.play("idle", true);
        }
        // isKnockedBack is reset in every case.
        this.owner.isKnockedBack = false;
    }
}
