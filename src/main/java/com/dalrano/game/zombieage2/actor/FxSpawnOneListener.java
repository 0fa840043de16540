/*
 * Spawns an ItemPool item of kind 1 with a fixed second argument of 1 at the captured offsets once
 * an entity modifier finishes. It then sets the item's z-index. The start callback does nothing,
 * so the spawn waits for the modifier to end.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.zombieage2.pool.ItemPool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class FxSpawnOneListener implements IEntityModifier.IEntityModifierListener {
    final Zombie2 owner;
    private final float offsetX;
    private final float offsetY;
    private final int zOrder;

    FxSpawnOneListener(Zombie2 zombie, float xOff, float yOff, int z) {
        owner = zombie;
        offsetX = xOff;
        offsetY = yOff;
        zOrder = z;
    }

    public void onStart(IModifier<IEntity> modifier, IEntity entity) {
    }

    public void spawnEffect(IModifier<IEntity> modifier, IEntity entity) {
        // Unlike the kind 0 listener, the second argument is fixed at 1 rather than taken from a
        // field.
        ItemPool.getInstance().obtainItem(1, 1, offsetX, offsetY).setZIndex(zOrder);
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
        onStart(modifier, item);
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
        // Fires when the attached modifier finishes, which is the only point an item is created.
        spawnEffect(modifier, item);
    }
}
