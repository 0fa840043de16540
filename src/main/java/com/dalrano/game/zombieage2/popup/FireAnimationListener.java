/*
 * Listens to a single fire clip on the menu background and plays sound 21 when the clip starts.
 * When the clip completes and the screen's fireCount has run out, it sets idleRequested, so the
 * screen's next update starts a new idle run.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.SoundManager;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup;

class FireAnimationListener implements AnimatedSpriteGroup.AnimationListener {
	
	final MainMenuScreen screen;
	
	FireAnimationListener(MainMenuScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onStart(AnimatedSpriteGroup.Animator animator) {
		// play sound
		SoundManager.playSound(21);
	}

	@Override
	public void onFrameChanged(AnimatedSpriteGroup.Animator animator, int frameNumber) {
	}

	@Override
	public void onComplete(AnimatedSpriteGroup.Animator animator) {
		if(screen.fireCount <= 0) {
			// switch to idle
			screen.idleRequested = true;
		}
	}

	@Override
	public void onLoop(AnimatedSpriteGroup.Animator animator, int frameNumber) {
		
	}

}
