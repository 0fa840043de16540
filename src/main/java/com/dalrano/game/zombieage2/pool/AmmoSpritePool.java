/*
 * Supplies out-of-ammo sprites for TextAlertPool. When the pool has no free sprite, libGDX's
 * Pool.obtain calls newObject, which builds a sprite, attaches it to the alert layer for good and
 * adds one to the owner's createdCount.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.framework.util.TextureCache;

import org.andengine.entity.IEntity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import javax.microedition.khronos.opengles.GL10;

class AmmoSpritePool extends Pool<BaseSprite> {

    final TextAlertPool owner;

    private final IEntity entity;
    private final VertexBufferObjectManager vbo;

    AmmoSpritePool(final TextAlertPool owner, final VertexBufferObjectManager vbo, final IEntity entity) {
        this.owner = owner;
        this.vbo = vbo;
        this.entity = entity;
    }

    @Override
    protected BaseSprite newObject() {
        return createSprite();
    }

    protected BaseSprite createSprite() {
        final BaseSprite sprite = new BaseSprite(TextureCache.getRegion("r_out_of_ammo.png"), vbo);
        // Standard alpha blending, so the fade-out that showOutOfAmmo registers shows the layers
        // beneath.
        sprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        entity.attachChild(sprite);
        owner.createdCount++;
        return sprite;
    }
}
