/*
 * Builds the BaseSprite objects behind both spawnBlood and spawnBloodSpot whenever EffectPool2's
 * blood pool runs empty, attaching each to the parent entity once and counting it in the owner's
 * totalCreated.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.framework.util.TextureCache;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.IEntity;

/** Pool for blood BaseSprite. */
class BloodSpritePool2 extends Pool {

    final EffectPool2 owner;
    private final IEntity entity;

    BloodSpritePool2(EffectPool2 owner, IEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    protected Object newObject() {
        return createBloodSprite();
    }

    protected BaseSprite createBloodSprite() {
        // Starts with the blood texture, but both spawn methods set their own region on every
        // obtain, since one pool serves two images.
        BaseSprite sprite = new BaseSprite(0, 0, TextureCache.getRegion("blood.png"), RGame.vbo);
        entity.attachChild(sprite);
        sprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        sprite.setZIndex(1);
        ++owner.totalCreated;
        return sprite;
    }

}
