/*
 * CharacterSprite.setPart attaches this to a gun part's animation; when that animation ends the
 * sprite plays "idle", and other events are ignored.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.renrira.game.fw.animation.MultiSpriteAnimation;

class ResetToIdleListener implements MultiSpriteAnimation.AnimationListener {
	final CharacterSprite owner;
	ResetToIdleListener(CharacterSprite owner) {
		this.owner = owner;
	}
	@Override
	public void onAnimationStart(MultiSpriteAnimation animator) {}
	@Override
	public void onFrameChanged(MultiSpriteAnimation animator, int frame) {}
	@Override
	public void onAnimationEnd(MultiSpriteAnimation animator) {
		owner.play("idle", -1);
	}
}
