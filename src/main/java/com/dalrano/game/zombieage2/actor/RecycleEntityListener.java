/*
 * Returns an explosion sprite to ExplosivePool when the entity modifier attached to it finishes.
 * The finished entity itself is the sprite that gets recycled.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.fw.sprite.ExplosionSprite;
import com.dalrano.game.zombieage2.pool.ExplosivePool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class RecycleEntityListener implements IEntityModifier.IEntityModifierListener {
    final Zombie2 owner;

    RecycleEntityListener(Zombie2 zombie) {
        owner = zombie;
    }

    public void onStart(IModifier<IEntity> modifier, IEntity entity) {
    }

    public void recycle(IModifier<IEntity> modifier, IEntity entity) {
        // The entity must be an ExplosionSprite; any other type makes this cast throw
        // ClassCastException.
        ExplosivePool.getInstance().recycleEffect((ExplosionSprite) entity);
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
        onStart(modifier, item);
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
        recycle(modifier, item);
    }
}
