/*
 * When an enemy's hit-reaction animation ends, this restarts its body animator on whatever the
 * feet are playing, from the feet's current frame, so torso and legs stay in step.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2;

class HitListener implements AnimatedSprite2.AnimationListener {
	final Enemy owner;
	HitListener(Enemy owner) {
		super();
		this.owner = owner;
	}
	@Override
	public void onAnimationStart(AnimatedSprite2.Animator animator) {}
	@Override
	public void onFrameChanged(AnimatedSprite2.Animator animator, int currentFrame) {}
	@Override
	public void onAnimationEnd(AnimatedSprite2.Animator animator) {
		owner.bodyAnimator.play(owner.feetAnimator.getCurrentName(), owner.feetAnimator.getCurrentFrame(), -1);
	}
	@Override
	public void onAnimationLoop(AnimatedSprite2.Animator animator, int loopsLeft) {}
}
