/*
 * Returns the entity to ExplosivePool once the modifier running on it finishes.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.pool.ExplosivePool;
import com.renrira.game.fw.animation.Explosion;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class EntityRecycleListener implements IEntityModifier.IEntityModifierListener {
    final Monster owner;

    EntityRecycleListener(Monster monster) {
        this.owner = monster;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
        // The entity is cast to Explosion, so this listener must only be attached to modifiers
        // registered on an Explosion; any other entity throws ClassCastException.
        ExplosivePool.getInstance().recycleSprite((Explosion) iEntity);
    }
}
