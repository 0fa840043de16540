/*
 * Supplies new animated blood sprites to EffectPool2's animated pool. When obtain finds no freed
 * sprite, newObject builds one from the tiled region, attaches it to the parent entity and counts
 * it in the owner's totalCreated.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.fw.activity.RGame;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

/** Pool for blood AnimatedSprite. */
class AnimatedSpritePool extends Pool {

    private final ITiledTextureRegion region;
    final EffectPool2 owner;
    private final IEntity entity;

    AnimatedSpritePool(EffectPool2 owner, ITiledTextureRegion region, IEntity entity) {
        this.owner = owner;
        this.region = region;
        this.entity = entity;
    }

    @Override
    protected Object newObject() {
        return createAnimatedSprite();
    }

    protected AnimatedSprite createAnimatedSprite() {
        // Built at the origin; callers position each sprite after obtaining it.
        AnimatedSprite sprite = new AnimatedSprite(0, 0, region, RGame.vbo);
        entity.attachChild(sprite);
        ++owner.totalCreated;
        return sprite;
    }

}
