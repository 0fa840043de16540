/*
 * Waits for an enemy's death animation to end, then puts a four-second DelayModifier on that
 * enemy, whose RemovalDelayListener releases it to OldManPool; the other animation callbacks do
 * nothing.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2;

import org.andengine.entity.modifier.DelayModifier;

class DeathListener implements AnimatedSprite2.AnimationListener {
	final Enemy owner;
	DeathListener(Enemy owner) {
		super();
		this.owner = owner;
	}
	@Override
	public void onAnimationStart(AnimatedSprite2.Animator animator) {
	}
	@Override
	public void onFrameChanged(AnimatedSprite2.Animator animator, int currentFrame) {
	}
	@Override
	public void onLoopEnd(AnimatedSprite2.Animator animator, int loopsLeft) {
	}
	@Override
	public void onAnimationEnd(AnimatedSprite2.Animator animator) {
		owner.registerEntityModifier(new DelayModifier(4.0f, new RemovalDelayListener(this)));
	}
}
