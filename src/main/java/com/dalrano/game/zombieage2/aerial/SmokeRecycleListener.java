/*
 * Returns a smoke puff to ExplosivePool's effect pool when the modifier it listens to finishes.
 * SmokeRevealListener attaches it to each puff's alpha fade, and the start event does nothing.
 */
package com.dalrano.game.zombieage2.aerial;

import com.dalrano.game.fw.sprite.ExplosionSprite;
import com.dalrano.game.zombieage2.pool.ExplosivePool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class SmokeRecycleListener implements IEntityModifier.IEntityModifierListener{
  final SmokeRevealListener reveal;

  SmokeRecycleListener(SmokeRevealListener reveal){
    this.reveal = reveal;
  }

  public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
    this.onStart(iModifier, iEntity);
  }

  public void onStart(IModifier<IEntity> iModifier, IEntity p1) {
  }

  public void releaseSprite(IModifier<IEntity> iModifier, IEntity i){
    // The finished entity is cast to ExplosionSprite, so this listener may only be registered on
    // such sprites.
    ExplosivePool.getInstance().recycleEffect((ExplosionSprite) i);
  }

  public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
    this.releaseSprite(iModifier, iEntity);
  }
}
