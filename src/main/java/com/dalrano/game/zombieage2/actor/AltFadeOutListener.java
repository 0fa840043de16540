/*
 * Ends the alternate blast effect of a PlayerCharacter, reached through its AltScalePulseListener
 * parent. When the blast's scale modifier starts, the glow sprite's modifiers are replaced by a
 * fade. When that modifier finishes, the blast and glow sprites are both hidden.
 */
package com.dalrano.game.zombieage2.actor;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class AltFadeOutListener implements IEntityModifier.IEntityModifierListener {
    final AltScalePulseListener parent;

    AltFadeOutListener(AltScalePulseListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
        this.hideAltMarkers(modifier, item);
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
        this.startAltFade(modifier, item);
    }

    public void startAltFade(IModifier modifier, IEntity entity) {
        // Clearing first keeps an earlier glow modifier from running alongside the new fade.
        this.parent.owner.glowSprite.clearEntityModifiers();
        // Alpha goes from 0.5 to 0 over 0.2 seconds, the same duration as the scale modifier it
        // accompanies, so glow and blast end together.
        AlphaModifier fade = new AlphaModifier(0.2f, 0.5f, 0f);
        this.parent.owner.glowSprite.registerEntityModifier(fade);
    }

    public void hideAltMarkers(IModifier modifier, IEntity entity) {
        // Hiding happens only once the scale modifier has finished, after the fade has also run
        // its 0.2 seconds.
        this.parent.owner.blastSprite.setVisible(false);
        this.parent.owner.glowSprite.setVisible(false);
    }
}
