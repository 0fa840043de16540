/*
 * Returns a pooled explosion sprite to ExplosionPool2 once its animation ends; ActionListener
 * attaches it for weapon type 12.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.fw.sprite.CompositeSprite;
import com.dalrano.game.zombieage2.pool.ExplosionPool2;

/**
 * EXP EFFECT RECYCLER
 */
class ExpEffectRecycler implements CompositeSprite.Listener {

    final ActionListener owner;

    ExpEffectRecycler(ActionListener own) {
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
        // Frees the sprite handed in by the callback, so the recycler does not depend on which
        // sprite it was attached to.
        ExplosionPool2.getInstance().freeAnimation(sprite);
    }

}
