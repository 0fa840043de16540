/*
 * Spawns an ItemPool item of kind 0 at a fixed offset and z-index once an entity modifier
 * finishes. The column, offsets and z order are captured at construction. The start callback is
 * empty, so nothing appears until the modifier ends.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.zombieage2.pool.ItemPool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class FxSpawnListener implements IEntityModifier.IEntityModifierListener {
    final Zombie2 owner;
    /**
     * Passed as the second obtainItem argument; the other two spawn listeners hard-code 1 there
     * instead.
     */
    private final int column;
    private final float offsetX;
    private final float offsetY;
    private final int zOrder;

    FxSpawnListener(Zombie2 zombie, int col, float xOff, float yOff, int z) {
        owner = zombie;
        column = col;
        offsetX = xOff;
        offsetY = yOff;
        zOrder = z;
    }

    public void onStart(IModifier<IEntity> modifier, IEntity entity) {
    }

    public void spawnEffect(IModifier<IEntity> modifier, IEntity entity) {
        // The z-index is set on the returned item right after it is obtained, so it draws at the
        // captured order.
        ItemPool.getInstance().obtainItem(0, column, offsetX, offsetY).setZIndex(zOrder);
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
        onStart(modifier, item);
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
        // Runs on finish, not start, so the item appears only after the modifier's duration has
        // elapsed.
        spawnEffect(modifier, item);
    }
}
