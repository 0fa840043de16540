/*
 * Pool for ExplosionPool2 that makes SwitchableAnimatedSprite effects. Each new sprite starts at
 * the origin, gets its own deep copy of the tiled region, is tagged and attached to the given
 * entity, and raises the owner's trailCount.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.renrira.game.fw.animation.SwitchableAnimatedSprite;

import org.andengine.entity.IEntity;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class EffectPool extends Pool {

    final ExplosionPool2 owner;

    private final ITiledTextureRegion region;
    private final VertexBufferObjectManager manager;
    private final IEntity entity;

    EffectPool(ExplosionPool2 explosionPool2, ITiledTextureRegion region, VertexBufferObjectManager manager, IEntity entity) {
        this.owner = explosionPool2;
        this.region = region;
        this.manager = manager;
        this.entity = entity;
    }

    @Override
    protected Object newObject() {
        return createEffect();
    }

    protected SwitchableAnimatedSprite createEffect() {
        // A deep copy per sprite, so no two effects share one region instance.
        SwitchableAnimatedSprite effect = new SwitchableAnimatedSprite(0f, 0f, region.deepCopy(), manager);
        effect.setTag(8);
        entity.attachChild(effect);
        // trailCount is shared with ZSortedSpritePool, so it adds up the objects created by both
        // pools.
        owner.trailCount++;
        return effect;
    }
}
