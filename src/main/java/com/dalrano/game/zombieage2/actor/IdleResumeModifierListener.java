/*
 * When an entity modifier finishes, returns a living, status-free zombie to looping idle on both
 * animators and clears its knockback flag.
 */
package com.dalrano.game.zombieage2.actor;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class IdleResumeModifierListener implements IEntityModifier.IEntityModifierListener {
    final Zombie2 owner;

    IdleResumeModifierListener(Zombie2 zombie) {
        owner = zombie;
    }

    public void onStart(IModifier<IEntity> modifier, IEntity entity) {
    }

    public void resumeIdle(IModifier<IEntity> modifier, IEntity entity) {
        // Idle plays only if health is above 0 and none of the blind, frozen, burn or fire timers
        // is positive. A single running timer keeps the current animation.
        if (owner.health > 0 && owner.blindTimer <= 0.0f && owner.frozenTimer <= 0.0f &&
                owner.burnTimer <= 0.0f && owner.fireTimer <= 0.0f) {
            owner.bodyAnimation.play("idle", true);
            owner.footAnimation.play("idle", true);
        }
        // Runs even when the idle check fails, so knockback always ends with the modifier.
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
