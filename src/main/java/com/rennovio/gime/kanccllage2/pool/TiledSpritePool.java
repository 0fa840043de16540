/*
 * Pool of PhysicsSprite objects built from one shared tiled region. Each new sprite is attached to
 * the parent once and counted in the owner's total; EffectPool2 sorts the sprites into front and
 * back lists when they are handed out.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.renrira.game.fw.activity.RGame;
import com.rennovio.gime.kanccllage2.animation.PhysicsSprite;

import org.andengine.entity.IEntity;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

class TiledSpritePool extends Pool<PhysicsSprite>
{
	private final IEntity parent;
	private final ITiledTextureRegion region;
	final EffectPool2 owner;

	TiledSpritePool(EffectPool2 owner, ITiledTextureRegion aTextureRegion, IEntity aParent)
	{
		super();
		this.owner = owner;
		this.region = aTextureRegion;
		this.parent = aParent;
	}

	@Override
	protected PhysicsSprite newObject()
	{
		return createTiledSprite();
	}

	protected PhysicsSprite createTiledSprite()
	{
		// Built without a position; callers place it after obtainTiledSprite, and release parks it
		// at (-500, -500).
		PhysicsSprite pExplosionSprite = new PhysicsSprite(region, RGame.vbo);
		parent.attachChild(pExplosionSprite);
		owner.createdCount++;
		return pExplosionSprite;
	}
}
