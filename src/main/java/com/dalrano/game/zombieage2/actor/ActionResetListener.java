/*
 * Listener attached when a character's weapon action is cleared; once that animation ends it
 * restarts the owner's idle animation, ignoring start and frame events.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.fw.sprite.CompositeSprite;

class ActionResetListener implements CompositeSprite.Listener {
	final CharacterSprite owner;
	ActionResetListener(CharacterSprite owner){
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
		owner.playAnimation("idle", -1);
	}

}
