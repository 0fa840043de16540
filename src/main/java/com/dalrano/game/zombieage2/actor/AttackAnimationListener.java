/*
 * Listener for the fire animation that ZombieAi plays for a MineUpgrade weapon. Only completion
 * does work: it clears altMode, fires the shot, spends one round and reopens the fire gate.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup;

class AttackAnimationListener implements AnimatedSpriteGroup.AnimationListener {
    final ZombieAi owner;

    AttackAnimationListener(ZombieAi owner){
      this.owner = owner;
    }

      @Override
      public void onStart(AnimatedSpriteGroup.Animator animator) {

      }

      @Override
      public void onFrameChanged(AnimatedSpriteGroup.Animator animator, int i) {

      }

      @Override
      public void onComplete(AnimatedSpriteGroup.Animator animator) {
        owner.altMode = false;
        owner.fire();
        owner.ammo--;
        // ZombieAi set fireCooldown to -10 when it started this animation. Resetting it to 0 here
        // makes the next shot wait a full fireInterval again.
        owner.fireCooldown = 0;
      }

      @Override
      public void onLoop(AnimatedSpriteGroup.Animator animator, int i) {

      }
    }
