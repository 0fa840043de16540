/*
 * Creates ShooterUnit items for a pool when none is free. Each one is built from the given
 * EntityPool and parent, given the RocketListener, and attached to the parent at creation.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.rennovio.gime.kanccllage2.actions.ShooterUnit;
import com.rennovio.gime.kanccllage2.animation.Rocket;
import com.renrira.game.fw.animation.EntityPool;

import org.andengine.entity.IEntity;

/** 
 * Creates shooter units attached to the parent entity.
 */

class ItemPool2 extends Pool
{
	protected ShooterUnit createItem(){
		// The parent goes to the ShooterUnit constructor and is also used to attach the unit just
		// below.
		ShooterUnit item = new ShooterUnit(this.texture, this.parent);
		
		item.setListener(listener);
		this.parent.attachChild(item);
		
		return item;
	}
	
	private final IEntity parent;
	private final EntityPool texture;
	private final Rocket.RocketListener listener;
	
	final BulletPool owner;
	
	ItemPool2(BulletPool pool, EntityPool entityPool, IEntity parentEntity, Rocket.RocketListener rocketListener){
		this.owner = pool;
		this.texture = entityPool;
		this.parent = parentEntity;
		this.listener = rocketListener;
	}
	
	@Override
	protected Object newObject()
	{
		return createItem();
	}
	
}
