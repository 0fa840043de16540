/*
 * Returns a pooled explosion sprite to ExplosionPool2 once its animation ends; ProjectileListener
 * attaches it for weapon type 12.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.fw.sprite.CompositeSprite;
import com.dalrano.game.zombieage2.pool.ExplosionPool2;

/**
 * PROJECTILE EFFECT RECYCLER
 */
class ProjectileEffectRecycler implements CompositeSprite.Listener {

    final ProjectileListener owner;

    ProjectileEffectRecycler(ProjectileListener own) {
        owner = own;
    }

    @Override
    public void onAnimationStart(CompositeSprite sprite) {

    }

    @Override
    public void onFrameChanged(CompositeSprite sprite, int frameNumber) {

    }

    @Override
    public void onAnimationEnd(CompositeSprite sprite) {
        // Frees whichever sprite the callback reports, not one stored in this recycler.
        ExplosionPool2.getInstance().freeAnimation(sprite);
    }

}
