/*
 * Returns a thrown piece sprite to the effect pool once its scale modifier finishes. The pool is
 * chosen by the mech mode of the player, reached through the PieceFlyListener that launched the
 * piece. The start callback does nothing.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.animation.PhysicsSprite;
import com.rennovio.gime.kanccllage2.pool.EffectPool2;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class PieceRecycleListener implements IEntityModifier.IEntityModifierListener {
    final PieceFlyListener owner;

    PieceRecycleListener(final PieceFlyListener playerAction) {
        owner = playerAction;
    }

    @Override
    public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
        this.handleStart(pModifier, pItem);
    }

    public void handleStart(final IModifier<IEntity> pModifier, final IEntity pItem) {
    }

    @Override
    public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
        this.handleFinish(pModifier, pItem);
    }

    public void handleFinish(final IModifier<IEntity> pModifier, final IEntity pItem) {
        // The item is cast to PhysicsSprite, so this listener only fits modifiers that are
        // registered on pooled PhysicsSprites.
        EffectPool2.getInstance().releaseTiledSprite((PhysicsSprite) pItem, owner.owner.mechMode);
    }
}
