/*
 * Returns a popup sprite to the effect pool when its scale animation finishes, passing the
 * transform mode of the owner that spawned it.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.zombieage2.aerial.Bullet;
import com.dalrano.game.zombieage2.pool.EffectPool2;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class PopupRecycleListener implements IEntityModifier.IEntityModifierListener {
    final PopupSpawnListener popup;

    PopupRecycleListener(PopupSpawnListener popup) {
        this.popup = popup;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
        onStarted(iModifier,iEntity);
    }

    public void onStarted(IModifier<IEntity> iModifier, IEntity iEntity) {}

    @Override
    public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
        recycle(iModifier,iEntity);
    }

    public void recycle(IModifier<IEntity> iModifier, IEntity iEntity) {
        // The entity is cast to Bullet, so this listener must only sit on sprites the pool handed
        // out. It passes the same owner's transformMode field that the spawn used when it obtained
        // the sprite.
        EffectPool2.getInstance().releaseZombie((Bullet)iEntity,popup.owner.transformMode);
    }
}
