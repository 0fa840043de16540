/*
 * Spawns an ItemPool item of kind 2 with a fixed second argument of 1 at the captured offsets once
 * an entity modifier finishes. It then sets the item's z-index. The start callback is empty, so
 * the item appears only when the modifier ends.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.zombieage2.pool.ItemPool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class FxSpawnTwoListener implements IEntityModifier.IEntityModifierListener {
    final Zombie2 owner;
    private final float offsetX;
    private final float offsetY;
    private final int zOrder;

    FxSpawnTwoListener(Zombie2 zombie, float xOff, float yOff, int z) {
        owner = zombie;
        offsetX = xOff;
        offsetY = yOff;
        zOrder = z;
    }

    public void onStart(IModifier<IEntity> modifier, IEntity entity) {
    }

    public void spawnEffect(IModifier<IEntity> modifier, IEntity entity) {
        // Same call shape as the kind 1 listener; only the first argument differs.
        ItemPool.getInstance().obtainItem(2, 1, offsetX, offsetY).setZIndex(zOrder);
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
