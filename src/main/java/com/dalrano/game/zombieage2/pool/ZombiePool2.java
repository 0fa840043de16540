/*
 * Builds Bullet objects from the tiled region whenever EffectPool2's bullet pool is empty; each is
 * attached to the parent entity and counted in the owner's totalCreated.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.aerial.Bullet;

import org.andengine.entity.IEntity;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

/** Pool for Bullet. */
class ZombiePool2 extends Pool {

    private final ITiledTextureRegion region;
    final EffectPool2 owner;
    private final IEntity entity;

    ZombiePool2(EffectPool2 owner, ITiledTextureRegion region, IEntity entity) {
        this.owner = owner;
        this.region = region;
        this.entity = entity;
    }

    @Override
    protected Object newObject() {
        return createZombie();
    }

    protected Bullet createZombie() {
        // Position is left to the caller; releaseZombie parks freed bullets at (-500, -500).
        Bullet zombie = new Bullet(region, RGame.vbo);
        entity.attachChild(zombie);
        ++owner.totalCreated;
        return zombie;
    }

}
