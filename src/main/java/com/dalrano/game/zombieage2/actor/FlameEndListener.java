/*
 * When the flame's modifier finishes, this listener starts the flame sprite pulsing without end:
 * it scales up over 0.1 s and back down over 0.2 s. The start callback does nothing, and both
 * listener callbacks just forward to the handle methods.
 */
package com.dalrano.game.zombieage2.actor;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.modifier.IModifier;

class FlameEndListener implements IEntityModifier.IEntityModifierListener {
    final PlayerCharacter owner;

    FlameEndListener(PlayerCharacter owner) {
        this.owner = owner;
    }

    public void handleStart(IModifier<IEntity> modifier, IEntity entity) {
    }

    public void handleFinish(IModifier<IEntity> modifier, IEntity entity) {
        // The ScaleModifier arguments are duration, fromX, toX, fromY, toY. So x goes from 0.7 to
        // 0.85 and y from 0.7 to 0.8 in 0.1 s, then both return in 0.2 s, making each pulse 0.3 s
        // long.
        owner.flameSprite.registerEntityModifier(
                new LoopEntityModifier(
                        new SequenceEntityModifier(new ScaleModifier(0.1F, 0.7F, 0.85F, 0.7F, 0.8F), new ScaleModifier(0.2F, 0.85F, 0.7F, 0.8F, 0.7F))));
    }
    @Override
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity o) {
        handleStart(modifier, o);
    }
    @Override
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity o) {
        handleFinish(modifier, o);
    }
}
