/*
 * Builds Enemy entities for OldManPool when no free one is left. Each gets the shared texture pool
 * and the hero listener given at construction, and is attached to the parent entity. The listener
 * is set only at creation, so reused enemies keep it.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.rennovio.gime.kanccllage2.actions.Enemy;
import com.rennovio.gime.kanccllage2.actions.Player;
import com.renrira.game.fw.animation.EntityPool;

import org.andengine.entity.IEntity;

class OldManAllocator extends Pool<Enemy> {
    final OldManPool owner;
    private final IEntity parent;
    private final Player.HeroListener listener;
    // Textures
    private final EntityPool textures;
    OldManAllocator(OldManPool owner, EntityPool textures, IEntity target, Player.HeroListener listener) {
        this.owner = owner;
        this.textures = textures;
        this.parent = target;
        this.listener = listener;
    }
    @Override
    protected Enemy newObject() {
        return createOldMan();
    }
    protected Enemy createOldMan() {
        Enemy e = new Enemy(this.textures, this.parent);
        e.setListener(this.listener);
        this.parent.attachChild(e);
        return e;
    }
}
