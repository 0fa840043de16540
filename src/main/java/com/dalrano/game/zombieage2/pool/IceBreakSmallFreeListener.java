/*
 * Listener for the smaller back layer of spawnIceBreakSmall. It does nothing until the animation
 * ends, then frees the sprite through the shared instance.
 */
package com.dalrano.game.zombieage2.pool;

import com.dalrano.game.fw.sprite.CompositeSprite;

class IceBreakSmallFreeListener implements CompositeSprite.Listener {
    final ExplosionPool2 pool;

    IceBreakSmallFreeListener(ExplosionPool2 pool) {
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
        // The sprite is returned to the animation pool only if it is still in the live list.
        ExplosionPool2.getInstance().freeAnimation(sprite);
    }
}
