/*
 * Plays "idle" on a CharacterSprite once the animation it is attached to finishes; start and frame
 * events are ignored.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.renrira.game.fw.animation.MultiSpriteAnimation;

class IdleRestartListener implements MultiSpriteAnimation.AnimationListener {
	final CharacterSprite owner;
	IdleRestartListener(CharacterSprite owner) {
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
