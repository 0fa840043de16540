/*
 * Modifier listener that returns one captured uncoloured flash sprite to the effect pool when its
 * modifier finishes. Nothing happens when the modifier starts.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.pool.EffectPool2;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.util.modifier.IModifier;

class FlashRecycleListener implements IEntityModifier.IEntityModifierListener {
    final Player owner;
    private final UncoloredSprite sprite;

    FlashRecycleListener(Player owner, UncoloredSprite sprite) {
        this.owner = owner;
        this.sprite = sprite;
    }

    public void handleStart(IModifier<IEntity> modifier, IEntity entity) {
    }

    public void handleFinish(IModifier<IEntity> modifier, IEntity entity) {
        // The sprite released is the one captured at construction, not the entity argument, so
        // each listener must be built for the same sprite its modifier runs on.
        EffectPool2.getInstance().releaseUncoloredSprite(this.sprite);

    }
    @Override
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity o) {
        // Both interface callbacks only forward to the handle methods, so any start or finish
        // behaviour belongs there.
        handleStart(modifier, o);
    }
    @Override
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity o) {
        handleFinish(modifier, o);
    }
}
