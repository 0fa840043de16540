/*
 * Listens to entity modifiers and, when one finishes, hands the modified entity back to
 * ExplosionPool2's trail pool. A modifier start goes to onStart, which does nothing here.
 */
package com.dalrano.game.zombieage2.pool;

import com.dalrano.game.fw.sprite.BaseSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ModifierCallback implements IEntityModifier.IEntityModifierListener {
    final FlashSpawnListener owner;

    ModifierCallback(FlashSpawnListener owner) {
        this.owner = owner;
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity entity) {
        recycle(modifier, entity);
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity entity) {
        onStart(modifier, entity);
    }

    public void onStart(IModifier<IEntity> modifier, IEntity entity) {
    }

    public void recycle(IModifier<IEntity> modifier, IEntity entity) {
        // The entity must be a BaseSprite, or the cast throws ClassCastException.
        ExplosionPool2.getInstance().freeTrail((BaseSprite)entity);
    }
}
