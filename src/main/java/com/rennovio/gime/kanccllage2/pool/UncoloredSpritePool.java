/*
 * Pool of UncoloredSprite objects built at the origin from one shared region. Each new sprite is
 * attached to the parent once and raises the owner's createdCount.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.renrira.game.fw.activity.RGame;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;

class UncoloredSpritePool extends Pool<UncoloredSprite>
{
	private final IEntity parent;
	private final ITextureRegion region;
	final EffectPool2 owner;

	UncoloredSpritePool(EffectPool2 owner, ITextureRegion aTextureRegion, IEntity aParent)
	{
		super();
		this.owner = owner;
		this.region = aTextureRegion;
		this.parent = aParent;
	}

	@Override
	protected UncoloredSprite newObject()
	{
		return createUncoloredSprite();
	}

	protected UncoloredSprite createUncoloredSprite()
	{
		// Attached at creation; later reuse only toggles visibility and updates, and release moves
		// the sprite off-screen to (-500, -500).
		UncoloredSprite pExplosionSprite = new UncoloredSprite(0, 0, region, RGame.vbo);
		parent.attachChild(pExplosionSprite);
		owner.createdCount++;
		return pExplosionSprite;
	}
}
