/*
 * Listener for the 0.1-second delay that takeDamage registers after tinting a hit barrier red;
 * when the delay finishes it turns the barrier white again.
 */
package com.rennovio.gime.kanccllage2.animation;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

// Restores the barrier's base colour once its hit flash delay completes
class ColorResetListener implements IEntityModifier.IEntityModifierListener {
    final Barrier barrier;

    ColorResetListener(Barrier swingingSprite) {
        this.barrier = swingingSprite;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
        this.onStart(modifier, item);
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
        this.resetColor(modifier, item);
    }

    public void onStart(IModifier<IEntity> modifier, IEntity entity) {
    }

    public void resetColor(IModifier<IEntity> modifier, IEntity entity) {
        // Writes to the barrier captured at construction rather than the entity argument; they are
        // the same sprite, since takeDamage registers the modifier on itself.
        barrier.setColor(1.0f, 1.0f, 1.0f);
    }
}
