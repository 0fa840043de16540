/*
 * Returns the BouncingItem it was built with to ZombiePiecePool when the modifier it listens to
 * finishes. BouncingItem registers it on its final alpha fade, and the start event does nothing.
 */
package com.dalrano.game.zombieage2.aerial;

import com.dalrano.game.zombieage2.pool.ZombiePiecePool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class BouncingItemDoneListener implements IEntityModifier.IEntityModifierListener{
  final BouncingItem item;

  BouncingItemDoneListener(BouncingItem bouncingItem){
    item = bouncingItem;
  }

  public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
    this.onStart(iModifier, iEntity);
  }

  public void onStart(IModifier<IEntity> iModifier, IEntity p1) {
  }

  public void releaseItem(IModifier<IEntity> iModifier, IEntity p2) {
    // Releases the captured item, not the entity passed in by the modifier.
    ZombiePiecePool.getInstance().release(item);
  }

  public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
    this.releaseItem(iModifier, iEntity);
  }
}
