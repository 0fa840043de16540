/*
 * Sprite listener that ignores start and frame events and, when a one-off action animation ends,
 * puts the owning character back into its idle animation.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.fw.sprite.CompositeSprite;

class ActionIdleListener implements CompositeSprite.Listener {
	final CharacterSprite owner;
	ActionIdleListener(CharacterSprite owner){
		this.owner=owner;
	}
	@Override
	public void onAnimationStart(CompositeSprite animate) {
		
	}

	@Override
	public void onFrameChanged(CompositeSprite animate, int frameNumber) {
		
	}

	@Override
	public void onAnimationEnd(CompositeSprite animate) {
		// return to idle once the action is done
		owner.playAnimation("idle", -1);
	}

}
