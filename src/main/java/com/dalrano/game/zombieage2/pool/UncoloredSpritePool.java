/*
 * Builds UncoloredSprite objects from one shared texture region whenever EffectPool2's uncolored
 * pool is empty, attaches each to the parent entity and counts it in the owner's totalCreated.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.fw.activity.RGame;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;

/** Pool for UncoloredSprite. */
class UncoloredSpritePool extends Pool {

    private final ITextureRegion region;
    final EffectPool2 owner;
    private final IEntity entity;

    UncoloredSpritePool(EffectPool2 owner, ITextureRegion region, IEntity entity) {
        this.owner = owner;
        this.region = region;
        this.entity = entity;
    }

    @Override
    protected Object newObject() {
        return createSprite();
    }

    protected UncoloredSprite createSprite() {
        UncoloredSprite sprite = new UncoloredSprite(0, 0, region, RGame.vbo);
        // Attached once here and never detached on release; reuse only toggles visibility and
        // updates.
        entity.attachChild(sprite);
        ++owner.totalCreated;
        return sprite;
    }

}
