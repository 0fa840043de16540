/*
 * A libGDX Pool that creates helicopter_6 sprites on demand with standard alpha blending. It
 * attaches each new sprite to the given parent once, so recycled sprites stay attached and are
 * only hidden or shown.
 */
package com.dalrano.game.zombieage2.aerial;

import android.opengl.GLES20;

import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.activity.RGame;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;

class HelicopterSpritePool extends Pool<Sprite> {
    final Helicopter owner;
    private final IEntity parent;

    HelicopterSpritePool(Helicopter helicopter, IEntity parent) {
        this.owner = helicopter;
        this.parent = parent;
    }

    @Override
    protected Sprite newObject() {
        return createSprite();
    }

    protected Sprite createSprite() {
        Sprite sprite = new Sprite(0, 0,
                TextureCache.getRegion("helicopter_6.png"), RGame.vbo);
        sprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        parent.attachChild(sprite);
        // This sets the parent's z-index, not the sprite's, on every creation.
        parent.setZIndex(-100);
        return sprite;
    }
}
