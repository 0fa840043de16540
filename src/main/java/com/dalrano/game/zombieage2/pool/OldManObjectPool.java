/*
 * Creates Zombie actors for OldManPool's libGDX pool when obtain finds none free: each is built
 * from the shared sprite layer and parent entity, given the hero listener and attached to the
 * parent once, staying attached while pooled. OldManPool fills it with sprite sheet data on every
 * obtain.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.fw.sprite.SpriteLayer;
import com.dalrano.game.zombieage2.actor.PlayerCharacter;
import com.dalrano.game.zombieage2.actor.Zombie;

import org.andengine.entity.IEntity;

class OldManObjectPool extends Pool {
	
	final OldManPool owner;
	private final SpriteLayer textures;
	private final IEntity parent;
	private final PlayerCharacter.HeroListener listener;

	OldManObjectPool(OldManPool oldManPool, SpriteLayer span, IEntity entity, PlayerCharacter.HeroListener heroListener) {
		owner           = oldManPool;
		textures        = span;
		parent          = entity;
		listener        = heroListener;
	}
		
	@Override
	protected Object newObject() {
		return createOldMan();
	}

    protected Zombie createOldMan() {
        Zombie zombie = new Zombie(textures, parent);
        zombie.setListener(listener);
        parent.attachChild(zombie);
        return zombie;
    }
	
}
