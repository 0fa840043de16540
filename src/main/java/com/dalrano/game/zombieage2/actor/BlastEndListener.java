package com.dalrano.game.zombieage2.actor;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

/**
 * When the delay after a blast weapon's last shot ends, hides the blast and its glow.
 */
class BlastEndListener implements IEntityModifier.IEntityModifierListener {
    final PlayerCharacter owner;

    BlastEndListener(PlayerCharacter owner) {
        this.owner = owner;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
        // Both sprites must be set before the modifier ends; nothing happens when it starts.
        owner.blastSprite.setVisible(false);
        owner.glowSprite.setVisible(false);
    }
}
