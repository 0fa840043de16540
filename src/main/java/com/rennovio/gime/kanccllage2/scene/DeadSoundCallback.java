/*
 * Listens to the zombie's death animation started by the loading scene's playDeadSequence and
 * switches to scene 10 when it ends; start and frame events are ignored.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.animation.MultiSpriteAnimation;
import com.renrira.game.fw.support.SceneManager;

class DeadSoundCallback implements MultiSpriteAnimation.AnimationListener {
	final LoadingScene screen;
	
	DeadSoundCallback(LoadingScene screen) {
		this.screen = screen;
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
