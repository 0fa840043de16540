/*
 * Creates blood splat sprites for BloodPool on demand. newObject builds a sprite at the origin
 * with the first blood texture, which spawn then replaces. It uses the game-wide RGame.vbo,
 * attaches the sprite to the splat layer and raises the owner's createdCount.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.framework.util.TextureCache;

import org.andengine.entity.IEntity;

class BloodSpritePool extends Pool<BaseSprite> {

    final BloodPool owner;

    private final IEntity entity;

    BloodSpritePool(final BloodPool owner, final IEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    protected BaseSprite newObject() {
        return createSprite();
    }

    protected BaseSprite createSprite() {
        BaseSprite sprite = new BaseSprite(0, 0,
                TextureCache.getRegion("blood1.png"), RGame.vbo);
        entity.attachChild(sprite);
        owner.createdCount++;
        return sprite;
    }
}
