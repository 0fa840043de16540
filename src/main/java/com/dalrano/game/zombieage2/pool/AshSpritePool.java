/*
 * Builds ash sprites for EffectPool2 whenever its pool runs empty, each attached once to the
 * parent entity, set to alpha blending and counted in the owner's totalCreated; freed sprites stay
 * attached and are only hidden.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.TextureCache;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;

/** Pool for ash Sprite. */
class AshSpritePool extends Pool {

    final EffectPool2 owner;
    private final IEntity entity;

    AshSpritePool(EffectPool2 owner, IEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    protected Object newObject() {
        return createAshSprite();
    }

    protected Sprite createAshSprite() {
        Sprite sprite = new Sprite(0, 0, TextureCache.getRegion("big_ash.png"), RGame.vbo);
        entity.attachChild(sprite);
        sprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        // Starting depth only; spawnAsh replaces it with the spawn y on every use.
        sprite.setZIndex(0);
        ++owner.totalCreated;
        return sprite;
    }

}
