/*
 * Modifier listener that frees its item as a trail back to ExplosionPool2 when the modifier
 * finishes. It casts the item to ArrowSprite, so it fits only modifiers registered on such
 * sprites, as FloatingTextListener does.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.renrira.game.fw.animation.ArrowSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class RecycleModifierListener implements IEntityModifier.IEntityModifierListener {

    final FloatingTextListener owner;

    RecycleModifierListener(FloatingTextListener surge) {
        this.owner = surge;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        // Runs when the whole modifier finishes, which for FloatingTextListener's sequence means
        // after the fade ends.
        ExplosionPool2.getInstance().freeTrail((ArrowSprite) pItem);
    }
}
