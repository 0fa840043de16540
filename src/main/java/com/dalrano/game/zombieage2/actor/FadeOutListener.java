/*
 * Second half of the blast effect started by ScalePulseListener. When that listener's scale
 * modifier on the blast sprite starts, the owner's glow sprite gets a fresh fade. When it
 * finishes, blast and glow are both hidden, with the owner reached through the parent listener.
 */
package com.dalrano.game.zombieage2.actor;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class FadeOutListener implements IEntityModifier.IEntityModifierListener {
    final ScalePulseListener parent;

    FadeOutListener(ScalePulseListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
        this.hideMarkers(modifier, item);
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
        this.startFade(modifier, item);
    }

    public void startFade(IModifier modifier, IEntity entity) {
        // Existing glow modifiers are cleared first so only this fade drives the glow's alpha.
        this.parent.owner.glowSprite.clearEntityModifiers();
        // Alpha goes from 0.5 to 0 over 0.2 seconds, matching the duration of the scale modifier
        // it accompanies.
        AlphaModifier fade = new AlphaModifier(0.2f, 0.5f, 0f);
        this.parent.owner.glowSprite.registerEntityModifier(fade);
    }

    public void hideMarkers(IModifier modifier, IEntity entity) {
        // Runs only after the scale modifier has finished, so the blast has already collapsed when
        // both sprites are hidden.
        this.parent.owner.blastSprite.setVisible(false);
        this.parent.owner.glowSprite.setVisible(false);
    }
}
