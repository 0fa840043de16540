/*
 * Spawns a tiled item once an entity modifier finishes. The item uses a variant, position and
 * z-index fixed when the listener was built.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.pool.ItemPool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class Effect0FinishListener implements IEntityModifier.IEntityModifierListener {
    final Monster owner;
    /**
     * The second argument to spawnTiledItem; the first argument is always 0 here.
     */
    private final int variant;
    private final float x;
    private final float y;
    private final int zIndex;

    Effect0FinishListener(Monster monster, int variant, float x, float y, int zIndex) {
        this.owner = monster;
        this.variant = variant;
        this.x = x;
        this.y = y;
        this.zIndex = zIndex;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
        // The z-index is applied to the item returned by spawnTiledItem, so spawnTiledItem must
        // return a non-null item.
        ItemPool.getInstance().spawnTiledItem(0, this.variant, this.x, this.y).setZIndex(this.zIndex);
    }
}
