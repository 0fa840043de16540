/*
 * Starts the shrink stage of a PlayerCharacter blast effect. When a preceding modifier on the
 * blast finishes and blastFrame is 0, the blast's modifiers are replaced by a scale modifier. Its
 * FadeOutListener then fades the glow and hides both sprites, and the start hook is empty.
 */
package com.dalrano.game.zombieage2.actor;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.util.modifier.IModifier;

class ScalePulseListener implements IEntityModifier.IEntityModifierListener {
    final PlayerCharacter owner;

    ScalePulseListener(PlayerCharacter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
        this.startPulse(modifier, item);
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
        this.onPulseStart(modifier, item);
    }

    public void onPulseStart(IModifier modifier, IEntity entity) {
    }

    public void startPulse(IModifier modifier, IEntity entity) {
        // A non-zero blastFrame skips the whole stage, so no scale, fade or hide follows.
        if(this.owner.blastFrame == 0) {
            this.owner.blastSprite.clearEntityModifiers();
            // X scale holds 1.2 while Y shrinks from 1 to 0 over 0.2 seconds; this listener goes
            // to FadeOutListener so it can reach the owner.
            ScaleModifier scale = new ScaleModifier(0.2f, 1.2f, 1.2f, 1f, 0f, new FadeOutListener(this));
            this.owner.blastSprite.registerEntityModifier(scale);
        }
    }
}
