/*
 * Returns a trail to the effect pool once its fade-out finishes; the start callback does nothing.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.renrira.game.fw.animation.ArrowSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class TrailFadeOutListener implements IEntityModifier.IEntityModifierListener {

    final TrailFadeListener owner;

    TrailFadeOutListener(TrailFadeListener owner) {
        this.owner=owner;
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity entity) {
        releaseTrail(modifier, entity);
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity entity) {
        onStart(modifier, entity);
    }

    public void onStart(IModifier<IEntity> modifier,
                        IEntity entity) {
    }
    public void releaseTrail(IModifier<IEntity> modifier,
                             IEntity entity) {
        // The cast holds because TrailFadeListener attaches this listener only to fades on
        // ArrowSprite trails. freeTrail hides the trail and pools it if it is still live.
        ExplosionPool2.getInstance().freeTrail((ArrowSprite) entity);
    }
}
