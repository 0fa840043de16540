/*
 * Listens to one composite animation. When it starts, it takes a trail from spawnTrail(2), places
 * it at the stored point on the side chosen by flipped, and queues a hold and then a fade. When it
 * ends, it hands the animation back through freeAnimation. FadeModifierListener returns the trail
 * once the fade is over.
 */
package com.dalrano.game.zombieage2.pool;

import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.fw.sprite.CompositeSprite;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

class FadeEffectCallback implements CompositeSprite.Listener {
	
	final ExplosionPool2 outer;
	
	private final boolean flipped;
	private final float x;
	private final float y;
	
	FadeEffectCallback(final ExplosionPool2 outer, final boolean flipped, final float x, final float y) {
		this.outer = outer;
		
		this.flipped = flipped;
		this.x = x;
		this.y = y;
	}
	
	@Override
	public void onAnimationEnd(CompositeSprite sprite) {
		ExplosionPool2.getInstance().freeAnimation(sprite);
	}
	
	@Override
	public void onAnimationStart(final CompositeSprite sprite) {
		final BaseSprite fe = ExplosionPool2.getInstance().spawnTrail(2);

		if (flipped) {
			// When flipped, the trail's right edge sits at x so it extends to the left: a 40-wide
			// trail at x 100 starts at 60. In both branches it is centred vertically on y.
			fe.setPosition(x - fe.getWidth(), y - fe.getHeight() * .5f);
		} else {
			fe.setPosition(x, y - fe.getHeight() * .5f);
		}
		
		// Alpha and scale are reset because a reused trail can come back faded to zero from an
		// earlier run.
		fe.setAlpha(1f);
		fe.setScale(1);
		
		fe.setFlippedHorizontal(flipped);
		
		// hold briefly, then fade out and hand the trail back to the pool
		fe.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.75f), new AlphaModifier(1.5f, 1f, 0f, new FadeModifierListener(this))));
	}
	
	@Override
	public void onFrameChanged(CompositeSprite pCompositeSprite, int pFrame) {}
}
