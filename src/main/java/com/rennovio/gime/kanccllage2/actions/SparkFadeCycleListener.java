/*
 * Last step of the spark chain that SparkPulseCycleListener starts. When the spark's squash
 * modifier starts, it fades the glow, and when that modifier finishes, it hides both the spark and
 * the glow.
 */
package com.rennovio.gime.kanccllage2.actions;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class SparkFadeCycleListener implements IEntityModifier.IEntityModifierListener {

    final SparkPulseCycleListener owner;

    SparkFadeCycleListener(SparkPulseCycleListener owner){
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
        // Existing glow modifiers are cleared first so only this fade controls its alpha; the
        // AlphaModifier takes the glow from 0.5 to 0 over 0.2 seconds.
        owner.player.glowEffect.clearEntityModifiers();
        owner.player.glowEffect.registerEntityModifier(
                new AlphaModifier(0.2f, 0.5f, 0f));
    }

    public void onEnd(IModifier<IEntity> modifier, IEntity entity) {
        // Both effects are hidden only when the squash finishes, and they stay hidden until other
        // code shows them again.
        owner.player.sparkEffect.setVisible(false);
        owner.player.glowEffect.setVisible(false);
    }
}
