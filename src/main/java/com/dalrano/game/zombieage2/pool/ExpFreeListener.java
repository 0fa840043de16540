/*
 * Composite-animation listener for the blast made by spawnExpBlast. It does nothing on start or on
 * frame changes, and when the animation ends it frees the sprite through the shared pool instance.
 */
package com.dalrano.game.zombieage2.pool;

import com.dalrano.game.fw.sprite.CompositeSprite;

class ExpFreeListener implements CompositeSprite.Listener {
    final ExplosionPool2 pool;

    ExpFreeListener(ExplosionPool2 pool) {
        this.pool = pool;
    }

    @Override
    public void onAnimationStart(CompositeSprite sprite) {

    }

    @Override
    public void onFrameChanged(CompositeSprite sprite, int currentFrame) {

    }

    @Override
    public void onAnimationEnd(CompositeSprite sprite) {
        // Hides the sprite and returns it to the animation pool, but only if the sprite is still
        // in the live list.
        ExplosionPool2.getInstance().freeAnimation(sprite);
    }
}
