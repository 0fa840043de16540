/*
 * Listener attached to a pooled effect sprite, such as the heal effect ZombieAi spawns. When that
 * sprite's animation ends, it returns the sprite to ExplosionPool2 and removes it from the owner's
 * spawnedEffects list.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.fw.sprite.CompositeSprite;
import com.dalrano.game.zombieage2.pool.ExplosionPool2;

class EntityRemover implements CompositeSprite.Listener {
      final ZombieAi owner;
      private final CompositeSprite entity;

      EntityRemover(ZombieAi owner, CompositeSprite spriteEffect){
        this.owner = owner;
      entity = spriteEffect;
      }

      @Override
      public void onAnimationStart(CompositeSprite ref) {
      }

      @Override
      public void onFrameChanged(CompositeSprite entity, int prevFrame) {
      }

      @Override
      public void onAnimationEnd(CompositeSprite entity) {
        ExplosionPool2.getInstance().freeAnimation(this.entity);
        // The false argument makes the libGDX Array match by equals() instead of by identity.
        owner.spawnedEffects.removeValue(this.entity, false);
      }
    }
