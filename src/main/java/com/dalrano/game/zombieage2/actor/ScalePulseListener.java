package com.dalrano.game.zombieage2.actor;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.util.modifier.IModifier;

/**
 * When the first modifier ends, pops the blast sprite up and shrinks it away, once blastFrame is
 * 0.
 */
class ScalePulseListener implements IEntityModifier.IEntityModifierListener {
    final PlayerCharacter level;

    ScalePulseListener(PlayerCharacter level) {
        super();
        this.level = level;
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
        // Any other blastFrame value leaves the blast sprite untouched.
        if(this.level.blastFrame == 0) {
            // Clearing first stops older modifiers from fighting over the blast sprite's scale.
            this.level.blastSprite.clearEntityModifiers();
            // Over 0.2 s, scale goes from 1.2 to 0 on X and from 1.2 to 1 on Y, and the fade
            // listener hides both sprites afterwards.
            ScaleModifier scale = new ScaleModifier(0.2f, 1.2f, 1.2f, 1f, 0f, new FadeOutListener(this));
            this.level.blastSprite.registerEntityModifier(scale);
        }
    }
}
