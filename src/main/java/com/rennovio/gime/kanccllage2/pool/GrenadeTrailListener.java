/*
 * When the delay set by spawnExpAnimation ends, places one trail sprite near the explosion point
 * and fades it out. The explosion's pool, position and scale are captured at construction, and the
 * trail is fetched through the singleton rather than the stored owner.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.badlogic.gdx.math.MathUtils;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.modifier.IModifier;

class GrenadeTrailListener implements IEntityModifier.IEntityModifierListener {
    final ExplosionPool2 owner;
    private final float x;
    private final float y;
    private final float scale;

    GrenadeTrailListener(ExplosionPool2 owner, float x, float y, float scale) {
        this.owner = owner;
        this.x = x;
        this.y = y;
        this.scale = scale;
    }

    /**
     * Runs when the 0.1 s delay finishes; the start callback does nothing.
     */
    @Override
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity entity) {
        spawnGrenadeTrail(modifier, entity);
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity entity) {
        onStart(modifier, entity);
    }

    public void onStart(IModifier<IEntity> modifier, IEntity entity) {
    }

    /**
     * Subtracting half the trail's size centres it on (x - 15·SCALE_FACTOR, y).
     */
    public void spawnGrenadeTrail(IModifier<IEntity> modifier, IEntity entity) {
        ArrowSprite trail = ExplosionPool2.getInstance().spawnTrail(ExplosionPool2.TRAIL_TYPE_NONE);
        trail.setPosition(
                x - trail.getWidth() * 0.5f - 15 * RGame.SCALE_FACTOR,
                y - trail.getHeight() * 0.5f);
        trail.setAlpha(1.00f);
        // Below scale 1 the trail stays at 1; otherwise it is random between 1 and scale. So scale
        // 0.7 gives exactly 1, and 1.6 gives 1.0–1.6.
        if (scale < 1.0f)
            trail.setScale(1.0f);
        else
            trail.setScale(MathUtils.random(1.0f, scale));
        // The trail stays opaque for 3 s, then alpha goes from 1 to 0 over 1.5 s; the fade's
        // ModifierRecycler receives this listener.
        trail.registerEntityModifier(
                new SequenceEntityModifier(
                        new DelayModifier(3.0f),
                        new AlphaModifier(
                                1.50f,
                                1.00f,
                                0.00f, new ModifierRecycler(this))
                ));
    }
}
