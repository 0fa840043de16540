/*
 * Last step of the spark chain that SparkPulseListener starts. It fades the glow out while the
 * spark is squashed, then hides both effects once the squash modifier finishes.
 */
package com.rennovio.gime.kanccllage2.actions;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class SparkFadeListener implements IEntityModifier.IEntityModifierListener {

    final SparkPulseListener owner;

    SparkFadeListener(SparkPulseListener owner){
        this.owner = owner;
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
        // Clearing first drops any glow modifier still running, so this AlphaModifier alone fades
        // the glow from 0.5 to 0 alpha over 0.2 seconds.
        owner.player.glowEffect.clearEntityModifiers();
        owner.player.glowEffect.registerEntityModifier(
                new AlphaModifier(0.2f, 0.5f, 0f));
    }

    public void onEnd(IModifier<IEntity> modifier, IEntity entity) {
        // Hiding happens at the end of the scale modifier, not the alpha one, so it relies on both
        // running for the same 0.2 seconds.
        owner.player.sparkEffect.setVisible(false);
        owner.player.glowEffect.setVisible(false);
    }

}
