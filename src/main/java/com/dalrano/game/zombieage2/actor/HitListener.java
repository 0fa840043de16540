/*
 * Ends a zombie's get_hit reaction: when the body animation completes, the body restarts on
 * whatever the feet are playing, from the feet's current frame, so both halves move in step again.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.AnimationListener;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.Animator;

class HitListener implements AnimationListener {
	final Zombie owner;
	HitListener(Zombie owner){
		this.owner=owner;
	}
	@Override
	public void onStart(Animator animator) {

	}

	@Override
	public void onFrameChanged(Animator animator, int index) {
		
	}

	@Override
	public void onComplete(Animator animator) {
		owner.bodyAnim.play(owner.footAnim.getCurrentName(), owner.footAnim.getFrameIndex(), -1);
	}

	@Override
	public void onLoop(Animator animator, int count) {
		
	}

}
