/*
 * Chains the alternate second stage of a PlayerCharacter blast effect. When an earlier modifier on
 * the blast finishes, it puts a scale modifier on the blast sprite whose listener,
 * AltFadeOutListener, fades the glow and then hides glow and blast. The start hook does nothing.
 */
package com.dalrano.game.zombieage2.actor;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.util.modifier.IModifier;

class AltScalePulseListener implements IEntityModifier.IEntityModifierListener {
    final PlayerCharacter owner;

    AltScalePulseListener(PlayerCharacter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
        this.startAltPulse(modifier, item);
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
        this.onAltPulseStart(modifier, item);
    }

    public void onAltPulseStart(IModifier modifier, IEntity entity) {
    }

    public void startAltPulse(IModifier modifier, IEntity entity) {
        // Proceeds only while the owner's blastFrame is 0; any other value leaves the blast sprite
        // as it is, and no fade or hide follows.
        if(this.owner.blastFrame == 0) {
            this.owner.blastSprite.clearEntityModifiers();
            // Over 0.2 seconds X scale stays at 1.2 while Y goes from 1 to 0, flattening the
            // sprite; this listener is passed on so the fade can reach the owner.
            ScaleModifier scale = new ScaleModifier(0.2f, 1.2f, 1.2f, 1f, 0f, new AltFadeOutListener(this));
            this.owner.blastSprite.registerEntityModifier(scale);
        }
    }
}
