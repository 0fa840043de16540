/*
 * Ends a knife throw when its Bezier move finishes. A knife without a callback is left lying: it
 * is turned flat, retextured, depth-sorted and recycled after a 0.5 s delay. A knife with a
 * callback reports a result of 0 and is recycled at once.
 */
package com.rennovio.gime.kanccllage2.animation;

import com.rennovio.gime.kanccllage2.pool.KnifePool;
import com.renrira.game.fw.support.SoundManager;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class KnifeMoveListener implements IEntityModifier.IEntityModifierListener {
    final FlyingKnife knife;
    private final boolean toRight;

    KnifeMoveListener(FlyingKnife knify, boolean toRight) {
        this.knife = knify;
        this.toRight = toRight;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
        handleStart(pModifier, pItem);
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        handleFinish(pModifier, pItem);
    }

    public void handleStart(IModifier<IEntity> pModifier, IEntity pItem) {
    }

    public void handleFinish(IModifier<IEntity> pModifier, IEntity pItem) {
        // Clearing flying stops the spin and the hit search in FlyingKnife.onManagedUpdate.
        knife.flying = false;
        if (knife.callback == null) {
            knife.setRotation(toRight ? 90 : -90);
            knife.changeTextureRegion(TextureCache.findRegion("z4_knife3.png"));
            // The z-index comes from the knife's bottom edge, so knives lying lower on screen sort
            // in front.
            knife.setZIndex((int) (knife.getY() + knife.getHeight()));
            SoundManager.playSound(49);
            knife.registerEntityModifier(new DelayModifier(0.5f,
                    new KnifeDelayListener(this)));
        } else {
            knife.callback.onKnifeHit(knife.slot, 0);
            // The callback is cleared before recycling, so a reused knife starts without one.
            knife.callback = null;
            knife.flying = false;
            KnifePool.getInstance().recycle(knife);
            SoundManager.playSound(49);
        }
    }
}
