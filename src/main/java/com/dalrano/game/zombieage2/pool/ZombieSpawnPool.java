/*
 * Per-type libGDX Pool that builds a new Zombie2 whenever obtain finds no free one. Each new
 * zombie loads its texture set from gfx/game/z1.json for type 0 up to z9.json for type 8 and takes
 * the type's spec. It is then given the owner's level scene and attached to the scene node.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.framework.util.DataCache;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.fw.sprite.SpriteLayer;
import com.dalrano.game.zombieage2.actor.Zombie2;
import com.dalrano.game.zombieage2.aerial.GroupedTextureSet;
import com.dalrano.game.zombieage2.data.ZombieType;

import org.andengine.entity.IEntity;

class ZombieSpawnPool extends Pool {
    final ZombiePool owner;
    private final int index;
    private final IEntity parent;
    private final SpriteLayer layer;

    ZombieSpawnPool(ZombiePool owner, SpriteLayer layer, IEntity parent, int index) {
        this.owner = owner;
        this.layer = layer;
        this.parent = parent;
        this.index = index;
    }

    @Override
    protected Object newObject() {
        return this.createZombie();
    }

    protected Zombie2 createZombie() {
        Zombie2 zombie = new Zombie2(this.layer, this.parent);
        zombie.applyData((GroupedTextureSet) DataCache.get("gfx/game/z" + (this.index+1) + ".json"),null);
        zombie.initFromSpec(ZombieType.UNIT_TYPES[this.index]);
        // Reads owner.bounds when the zombie is built, so bounds must be set before the first
        // obtain; ZombiePool assigns it in its constructor.
        zombie.setScene(this.owner.bounds);
        zombie.setDeathListener(this.owner.bounds);
        this.parent.attachChild(zombie);
        DebugLog.info("ZombiePool::ZombiePool() - newObject(SZombie) - zombie idx = ", this.index);
        return zombie;
    }
}
