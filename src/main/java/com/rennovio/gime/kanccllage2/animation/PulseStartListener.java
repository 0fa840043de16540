/*
 * When the watched animation finishes, this marks the panel's boundary as armed and starts an
 * endless uniform pulse on the boundary between scales 0.85 and 1.0. Each pulse takes 1 s: 0.4 s
 * growing with ease-out, then 0.6 s shrinking with ease-in. Each pulse ends at the scale it began
 * with, so the loop repeats without a jump. HideOnFinishListener clears the armed flag again.
 */
package com.rennovio.gime.kanccllage2.animation;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuadOut;

class PulseStartListener implements IEntityModifier.IEntityModifierListener {
    final Helicopter panel;

    PulseStartListener(Helicopter helicopter) {
        this.panel = helicopter;
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity entity) {
        handleFinish(modifier, entity);
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity entity) {
        handleStart(modifier, entity);
    }

    public void handleStart(IModifier<IEntity> modifier, IEntity entity) {
    }

    public void handleFinish(IModifier<IEntity> modifier, IEntity entity) {
        this.panel.boundaryArmed = true;
        // The first step sets the scale to 0.85 right away, whatever scale the boundary had
        // before.
        this.panel.boundary.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.4f, 0.85f, 1.0f, 0.85f, 1.0f, EaseQuadOut.getInstance()), new ScaleModifier(0.6f, 1.0f, 0.85f, 1.0f, 0.85f, EaseQuadIn.getInstance()))));
    }
}
