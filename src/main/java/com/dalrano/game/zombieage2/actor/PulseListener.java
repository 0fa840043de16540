/*
 * When the modifier it listens to finishes, starts an endless scale pulse on the owner's flame
 * sprite; the start callback does nothing.
 */
package com.dalrano.game.zombieage2.actor;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.modifier.IModifier;

/**
 * PULSE LISTENER
 */
class PulseListener implements IEntityModifier.IEntityModifierListener {

    final PlayerCharacter owner;

    PulseListener(PlayerCharacter own) {
        owner = own;
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        handleFinish(pModifier, pItem);
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
        handleStart(pModifier, pItem);
    }

    public void handleStart(IModifier<IEntity> pModifier, IEntity item) {

    }

    public void handleFinish(IModifier<IEntity> pModifier, IEntity pItem) {
        // Each cycle scales x from 0.7 to 0.85 and y from 0.7 to 0.8 over 0.1 s, then back over
        // 0.2 s, so one pulse lasts 0.3 s. A LoopEntityModifier built with no count repeats
        // forever, and each call to handleFinish registers one more loop.
        owner.flameSprite.registerEntityModifier(new LoopEntityModifier(
                new SequenceEntityModifier(new ScaleModifier(0.1f, 0.7f, 0.85f, 0.7f, 0.8f),
                        new ScaleModifier(0.2f, 0.85f, 0.7f, 0.8f, 0.7f))));
    }

}
