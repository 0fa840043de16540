/*
 * When an idle run on the menu background completes, sets the screen's fireCount to a burst of 5
 * to 10 fire clips. The screen's update then plays those clips one every 0.15 s.
 */
package com.dalrano.game.zombieage2.popup;

import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup;

class IdleAnimationListener implements AnimatedSpriteGroup.AnimationListener {
	
	final MainMenuScreen screen;
	
	IdleAnimationListener(MainMenuScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void onStart(AnimatedSpriteGroup.Animator animator) {
	}

	@Override
	public void onFrameChanged(AnimatedSpriteGroup.Animator animator, int frameNumber) {
	}

	@Override
	public void onComplete(AnimatedSpriteGroup.Animator animator) {
		screen.fireCount = MathUtils.random(5, 10);
	}

	@Override
	public void onLoop(AnimatedSpriteGroup.Animator animator, int frameNumber) {
		
	}

}
