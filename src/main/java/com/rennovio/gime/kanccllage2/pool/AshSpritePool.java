/*
 * Pool that builds ash sprites from the cached big_ash.png region when none is free. Each new
 * sprite is attached to the parent, given standard alpha blending and counted in the owner's
 * created total.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.TextureCache;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;

class AshSpritePool extends Pool<Sprite>
{
	private final IEntity parent;
	final EffectPool2 owner;

	AshSpritePool(EffectPool2 owner, IEntity aParent)
	{
		super();
		this.owner = owner;
		this.parent = aParent;
	}

	@Override
	protected Sprite newObject()
	{
		return createAshSprite();
	}

	protected Sprite createAshSprite()
	{
		Sprite f = new Sprite(0, 0, TextureCache.findRegion("big_ash.png"), RGame.vbo);
		parent.attachChild(f);
		f.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// This z-index is only a starting value; spawnAsh overwrites it with the spawn y on every
		// use.
		f.setZIndex(0);
		owner.createdCount++;
		return f;
	}
}
