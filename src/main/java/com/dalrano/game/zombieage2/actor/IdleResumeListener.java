/*
 * When an entity modifier finishes, puts a zombie back into looping idle and ends its knockback
 * state. Idle is restored only if the zombie is alive and no status timer is running.
 */
package com.dalrano.game.zombieage2.actor;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class IdleResumeListener implements IEntityModifier.IEntityModifierListener {
    final Zombie2 owner;

    IdleResumeListener(Zombie2 zombie) {
        owner = zombie;
    }

    public void onStart(IModifier<IEntity> modifier, IEntity entity) {
    }

    public void resumeIdle(IModifier<IEntity> modifier, IEntity entity) {
        // Requires health above 0 and the blind, frozen, burn and fire timers all at or below 0.
        // Otherwise the animation is left as is, so a status animation is not replaced by idle.
        if (owner.health > 0 && owner.blindTimer <= 0.0f && owner.frozenTimer <= 0.0f &&
                owner.burnTimer <= 0.0f && owner.fireTimer <= 0.0f) {
            owner.bodyAnimation.play("idle", true);
            owner.footAnimation.play("idle", true);
        }
        // Cleared whether or not idle was restored.
        owner.isKnockedBack = false;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
        onStart(modifier, item);
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
        resumeIdle(modifier, item);
    }
}
