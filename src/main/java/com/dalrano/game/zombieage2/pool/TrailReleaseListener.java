/*
 * Ends a trail's fade-out by passing the faded sprite back to the shared pool's freeTrail.
 */
package com.dalrano.game.zombieage2.pool;

import com.dalrano.game.fw.sprite.BaseSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class TrailReleaseListener implements IEntityModifier.IEntityModifierListener {
    final TrailSpawnListener spawner;

    TrailReleaseListener(TrailSpawnListener spawner) {
        this.spawner = spawner;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
        begin(pModifier, pItem);
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        releaseTrail(pModifier, pItem);
    }

    public void begin(IModifier<IEntity> pModifier, IEntity pItem) {
    }

    public void releaseTrail(IModifier<IEntity> pModifier, IEntity pItem) {
        // pItem is the entity the modifier ran on, so this listener must sit only on modifiers
        // registered on a BaseSprite, or the cast fails.
        ExplosionPool2.getInstance().freeTrail((BaseSprite) pItem);
    }
}
