/*
 * Chains one animation into the next on a target. The start callback marks the stored key as the
 * target's current animation and sets its changed flag. The finish callback calls play on that
 * same target with the stored path, frame range and listener, so the next animation begins as soon
 * as the watched one ends. Frame and loop events do nothing.
 */
package com.rennovio.gime.kanccllage2.animation;

class AnimationStarter implements AnimatedActor.AnimationListener {
	final AnimatedActor.AnimationTarget target;
	private final String key;
	private final String path;
	private final int startFrame;
	private final int endFrame;
	private final AnimatedActor.AnimationListener listener;

	AnimationStarter(AnimatedActor.AnimationTarget target, String key, String path,
			int startFrame, int endFrame, AnimatedActor.AnimationListener listener) {
		this.target = target;
		this.key = key;
		this.path = path;
		this.startFrame = startFrame;
		this.endFrame = endFrame;
		this.listener = listener;
	}

	@Override
	public void onAnimationStarted(AnimatedActor.AnimationTarget currentTarget) {
		target.currentAnimation = key;
		target.animationChanged = true;

	}

	@Override
	public void onAnimationFrame(AnimatedActor.AnimationTarget currentTarget, int frameIndex) {

	}

	@Override
	public void onAnimationFinished(AnimatedActor.AnimationTarget currentTarget) {
		// The follow-up is played on the target given at construction, not on currentTarget, so
		// the chain stays on one actor whichever target reports the finish.
		target.play(path, true, startFrame, endFrame,
				listener);
	}

	@Override
	public void onAnimationLoop(AnimatedActor.AnimationTarget currentTarget, int frameIndex) {

	}
}
