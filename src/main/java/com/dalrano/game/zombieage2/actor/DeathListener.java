/*
 * Listener for a zombie's death animation: when it completes, the zombie gets a 4-second delay
 * modifier whose DelayedRemoveListener then returns it to the pool; start, frame and loop events
 * are ignored.
 */
package com.dalrano.game.zombieage2.actor;

import org.andengine.entity.modifier.DelayModifier;

import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.AnimationListener;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.Animator;

class DeathListener implements AnimationListener {
	final Zombie owner;
	DeathListener(Zombie owner){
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
		owner.registerEntityModifier(new DelayModifier(4f, new DelayedRemoveListener(this)));
	}
	@Override
	public void onLoop(Animator animator, int count) {
		
	}

}
