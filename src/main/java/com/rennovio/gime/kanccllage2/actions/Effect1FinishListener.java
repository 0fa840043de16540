/*
 * When an entity modifier finishes, spawns a tiled item with arguments 1 and 1 at a position fixed
 * when the listener was built, then applies the stored z-index.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.pool.ItemPool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class Effect1FinishListener implements IEntityModifier.IEntityModifierListener {
    final Monster owner;
    private final float x;
    private final float y;
    private final int zIndex;

    Effect1FinishListener(Monster monster, float x, float y, int zIndex) {
        this.owner = monster;
        this.x = x;
        this.y = y;
        this.zIndex = zIndex;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
        // setZIndex is called on the spawned item, so spawnTiledItem must return a non-null item.
        ItemPool.getInstance().spawnTiledItem(1, 1, this.x, this.y).setZIndex(this.zIndex);
    }
}
