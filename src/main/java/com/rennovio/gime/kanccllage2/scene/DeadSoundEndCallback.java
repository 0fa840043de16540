/*
 * Used when DeadSoundListener starts the zombie's death animation: once the clip ends it switches
 * to scene 10, the same as the scene's own callback, and it ignores start and frame events.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.animation.MultiSpriteAnimation;
import com.renrira.game.fw.support.SceneManager;

class DeadSoundEndCallback implements MultiSpriteAnimation.AnimationListener {
	final DeadSoundListener parent;
	
	DeadSoundEndCallback(DeadSoundListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onAnimationStart(MultiSpriteAnimation aAnimation) {
	}

	@Override
	public void onFrameChanged(MultiSpriteAnimation aAnimation, int aNewFrameIndex) {
	}

	@Override
	public void onAnimationEnd(MultiSpriteAnimation aAnimation) {
		SceneManager.setScene2(10);
	}
}
