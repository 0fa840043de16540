/*
 * When the 0.1 s delay from spawnSmokeTrail ends, places a TRAIL_TYPE_SMALL sprite near the smoke
 * point, holds it, then fades it out and hands it to TrailFadeOutListener for release. The
 * position comes from the constructor, and the pool is reached through the singleton.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.modifier.IModifier;

class TrailFadeListener implements IEntityModifier.IEntityModifierListener {

    final ExplosionPool2 owner;
    private final float x;
    private final float y;

    TrailFadeListener(ExplosionPool2 owner, float x, float y) {
        this.owner = owner;
        this.x = x;
        this.y = y;
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity entity) {
        spawnFade(modifier, entity);
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity entity) {
        onStart(modifier, entity);

    }

    public void onStart(IModifier<IEntity> modifier,
                        IEntity entity) {
    }

    /**
     * Unlike GrenadeTrailListener, the scale is always 1 and the hold before fading is 0.75 s
     * instead of 3 s.
     */
    public void spawnFade(IModifier<IEntity> modifier,
                          IEntity entity) {
        ArrowSprite trail = ExplosionPool2.getInstance().spawnTrail(ExplosionPool2.TRAIL_TYPE_SMALL);

        // Subtracting half the trail's size centres it on (x - 15·SCALE_FACTOR, y).
        trail.setPosition(
                x - trail.getWidth() * 0.5f - 15 * RGame.SCALE_FACTOR,
                y - trail.getHeight() * 0.5f);
        trail.setAlpha(1.00f);
        trail.setScale(1.0f);
        // The trail lives 0.75 + 1.5 = 2.25 s after spawning, and the fade's finish callback frees
        // it.
        trail.registerEntityModifier(
                new SequenceEntityModifier(
                        new DelayModifier(0.75f),
                        new AlphaModifier(
                                1.50f,
                                1.00f,
                                0.00f, new TrailFadeOutListener(this))
                ));
    }
}
