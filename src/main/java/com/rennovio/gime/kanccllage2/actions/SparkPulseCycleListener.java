/*
 * First step of a spark chain. When the modifier this listener is attached to finishes and
 * sparkStage is 0, it squashes the spark and passes the rest of the chain to a
 * SparkFadeCycleListener.
 */
package com.rennovio.gime.kanccllage2.actions;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.util.modifier.IModifier;

class SparkPulseCycleListener implements IEntityModifier.IEntityModifierListener {

    final Player player;

    SparkPulseCycleListener(Player player){
        this.player = player;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
        onStart((IModifier<IEntity>) pModifier, (IEntity) pItem);
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        onEnd((IModifier<IEntity>) pModifier, (IEntity) pItem);
    }

    public void onStart(IModifier<IEntity> modifier, IEntity entity) {

    }

    public void onEnd(IModifier<IEntity> modifier, IEntity entity) {

        // Any other sparkStage leaves the spark's modifiers and visibility as they are, and the
        // chain stops here.
        if (player.sparkStage == 0) {
            player.sparkEffect.clearEntityModifiers();
            // The ScaleModifier keeps X scale at 1.2 and shrinks Y from 1 to 0 over 0.2 seconds;
            // clearing first stops an earlier modifier from running alongside it.
            player.sparkEffect.registerEntityModifier(
                    new ScaleModifier(0.2f, 1.2f, 1.2f, 1f, 0f,
                            new SparkFadeCycleListener(this)));
        }

    }
}
