/*
 * Animation listener that, when its animation starts, places a trail sprite from ExplosionPool2 at
 * a fixed point. The trail holds for a moment, fades out, and is then freed back to the pool. When
 * the animation ends, the animation itself is freed. The point and the facing are fixed when the
 * listener is created.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.animation.MultiSpriteAnimation;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

class FloatingTextListener implements MultiSpriteAnimation.AnimationListener {

    final ExplosionPool2 owner;

    private final boolean flipped;
    private final float x, y;

    FloatingTextListener(ExplosionPool2 explosionPool2, boolean flipped, float x, float y) {
        this.owner = explosionPool2;
        this.flipped = flipped;
        this.x = x;
        this.y = y;
    }

    @Override
    public void onAnimationStart(MultiSpriteAnimation pMultiSpriteAnimation) {
        ExplosionPool2 pool = ExplosionPool2.getInstance();
        ArrowSprite trailEffect = pool.spawnTrail(2);
        // When flipped, the trail's right edge sits on x; otherwise its left edge does. Either way
        // it is centred on y, so a trail 20 high with y = 100 gets its top at 90.
        if (flipped) {
            trailEffect.setPosition(x - trailEffect.getWidth(), y - (trailEffect.getHeight() * 0.5f));
        }
        else {
            trailEffect.setPosition(x, y - (trailEffect.getHeight() * 0.5f));
        }
        // Alpha and scale are reset because a pooled trail may still hold the values from its last
        // fade.
        trailEffect.setAlpha(1f);
        trailEffect.setScale(1f);
        trailEffect.setFlippedHorizontal(flipped);
        // Waits 0.75 seconds, then fades from 1 to 0 over 1.5 seconds, so the trail is freed about
        // 2.25 seconds after the start.
        SequenceEntityModifier sequence =
            new SequenceEntityModifier(new DelayModifier(0.75f),
                new AlphaModifier(1.5f, 1f, 0f,
                    new RecycleModifierListener(this)));
        trailEffect.registerEntityModifier(sequence);
    }

    @Override
    public void onFrameChanged(MultiSpriteAnimation pMultiSpriteAnimation, int frameIndex) {

    }

    @Override
    public void onAnimationEnd(MultiSpriteAnimation pMultiSpriteAnimation) {
        ExplosionPool2.getInstance().freeAnimation(pMultiSpriteAnimation);
    }
}
