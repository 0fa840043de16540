/*
 * Hands the owning zombie back to SpritePool as soon as the entity modifier it is registered on
 * finishes; the start callback has no effect.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.zombieage2.pool.SpritePool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

/**
 * REMOVE ON FINISH LISTENER
 */
class RemoveOnFinishListener implements IEntityModifier.IEntityModifierListener {

    final ZombieAi owner;

    RemoveOnFinishListener(ZombieAi own) {
        owner = own;
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        handleFinish(pModifier, pItem);
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
        handleStart(pModifier, pItem);
    }

    public void handleStart(IModifier<IEntity> pModifier, IEntity item) {

    }

    public void handleFinish(IModifier<IEntity> pModifier, IEntity pItem) {
            // The owner is recycled, not the modified item pItem, so the listener must be built
            // with the zombie that is to be recycled.
            SpritePool.getInstance().recycle(owner);
    }

}
