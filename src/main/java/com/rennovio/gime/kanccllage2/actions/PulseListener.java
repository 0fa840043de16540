/*
 * When the modifier it listens to finishes, this starts an endless pulse on the player's spark
 * effect. The pulse repeats two 0.1-second scale steps for as long as the loop stays registered.
 * The start callback does nothing.
 */
package com.rennovio.gime.kanccllage2.actions;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.modifier.IModifier;

class PulseListener implements IEntityModifier.IEntityModifierListener {
    final Player owner;

    PulseListener( Player bear) {
        owner = bear;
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
        // Each cycle lasts 0.2 s. The X scale goes from 1.2 to 1.75 while the Y scale goes from
        // 0.75 to 1.5, then both go back. A LoopEntityModifier with no count repeats without end.
        owner.sparkEffect.registerEntityModifier(
            new LoopEntityModifier(
                new SequenceEntityModifier(
                        new ScaleModifier(0.1F, 1.2F, 1.75F, 0.75F, 1.5F),
                        new ScaleModifier(0.1F, 1.75F, 1.2F, 1.5F, 0.75F))));
    }
}
