/*
 * MultiSpriteAnimation that sets its z index from its y position on every setPosition, so objects
 * lower on screen are drawn later once the parent sorts its children.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.renrira.game.fw.animation.EntityPool;
import com.renrira.game.fw.animation.MultiSpriteAnimation;

class ZSortedSprite extends MultiSpriteAnimation {

    final ZSortedSpritePool owner;

    ZSortedSprite(ZSortedSpritePool owner, EntityPool pool) {
        super(pool);
        this.owner = owner;
    }

    @Override
    public void setPosition(float pX, float pY) {
        super.setPosition(pX, pY);
        // The cast applies before the addition: y = 150.7 gives (int) 150.7 + 2 = 152.
        setZIndex((int) pY+2);
    }
}
