/*
 * When an entity modifier finishes, starts an endless squash-and-stretch pulse on the owner's
 * blast sprite; the start hook does nothing.
 */
package com.dalrano.game.zombieage2.actor;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.modifier.IModifier;

class LoopPulseListener implements IEntityModifier.IEntityModifierListener {
    final PlayerCharacter owner;

    LoopPulseListener(PlayerCharacter owner) {
        this.owner = owner;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
        onStarted(iModifier,iEntity);
    }

    public void onStarted(IModifier<IEntity> iModifier, IEntity iEntity) {}

    @Override
    public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
        startPulse(iModifier,iEntity);
    }

    /**
     * The finished modifier and entity are ignored, and the pulse always goes on the owner's blast
     * sprite. Each 0.2-second loop scales x from 1.2 to 1.75 and back, and y from 0.75 to 1.5 and
     * back, so width and height grow and shrink together.
     */
    public void startPulse(IModifier<IEntity> iModifier, IEntity iEntity) {
        owner.blastSprite.registerEntityModifier(new LoopEntityModifier(
                new SequenceEntityModifier(
                        new ScaleModifier(0.1f, 1.2f, 1.75f, 0.75f, 1.5f),
                        new ScaleModifier(0.1f, 1.75f, 1.2f, 1.5f, 0.75f))));
    }
}
