/*
 * When a composite effect sprite's animation ends, releases it to ExplosionPool2 and removes it
 * from the owning Zombie's effects list. The start and frame callbacks do nothing.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.fw.sprite.CompositeSprite;
import com.dalrano.game.zombieage2.pool.ExplosionPool2;

class ReleaseListener implements CompositeSprite.Listener {
    final Zombie owner;
    private final CompositeSprite sprite;

    ReleaseListener(Zombie zombie, CompositeSprite cs) {
        owner = zombie;
        // The sprite captured here is the one released, not the cs argument passed to
        // onAnimationEnd.
        sprite = cs;
    }

    @Override
    public void onAnimationStart(CompositeSprite cs) {
    }

    @Override
    public void onFrameChanged(CompositeSprite cs, int index) {
    }

    @Override
    public void onAnimationEnd(CompositeSprite cs) {
        ExplosionPool2.getInstance().freeAnimation(sprite);
        // With identity set to false, removeValue matches by equals() and removes only the first
        // match.
        owner.effects.removeValue(sprite, false);
    }
}
