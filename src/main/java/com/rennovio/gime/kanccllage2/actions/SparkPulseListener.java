/*
 * First step of a spark chain. Once its modifier finishes, if sparkStage is still 0, it flattens
 * the spark vertically and hands the fade and hide steps to a SparkFadeListener.
 */
package com.rennovio.gime.kanccllage2.actions;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.util.modifier.IModifier;

class SparkPulseListener implements IEntityModifier.IEntityModifierListener {

    final Player player;

    SparkPulseListener(Player player){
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

        // A non-zero sparkStage ends the chain here, so the glow is not faded and neither effect
        // is hidden by this path.
        if (player.sparkStage == 0) {
            player.sparkEffect.clearEntityModifiers();
            // X scale stays at 1.2 while Y scale goes from 1 to 0 over 0.2 seconds; the earlier
            // spark modifiers are cleared first so this squash is the only one running.
            player.sparkEffect.registerEntityModifier(
                    new ScaleModifier(0.2f, 1.2f, 1.2f, 1f, 0f,
                            new SparkFadeListener(this)));
        }

    }
}
