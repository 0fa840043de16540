/*
 * Modifier listener that, when its modifier finishes, recycles the shooter unit it was built with
 * into the bullet pool.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.pool.BulletPool;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class RecycleOnFinishListener implements IEntityModifier.IEntityModifierListener {
    final ShooterUnit owner;

    RecycleOnFinishListener(ShooterUnit owner) {
        this.owner = owner;
    }

    public void handleStart(IModifier<IEntity> modifier, IEntity entity) {
    }

    public void handleFinish(IModifier<IEntity> modifier, IEntity entity) {
        // The owner unit itself goes back to the pool, not the entity passed in, so the listener
        // must be attached to a modifier that belongs to that same unit.
        BulletPool.getInstance().recycle(this.owner);
    }
    @Override
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity o) {
        // The typed callbacks delegate to the typed handlers.
        handleStart(modifier, o);
    }
    @Override
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity o) {
        handleFinish(modifier, o);
    }
}
