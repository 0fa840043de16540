/*
 * Pool of animated sprites for EffectPool2. When no free sprite is left, newObject builds one at
 * the origin from the shared tiled region and attaches it to the parent once. It also raises the
 * owner's createdCount.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.renrira.game.fw.activity.RGame;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

class AnimatedSpritePool extends Pool<AnimatedSprite>
{
	private final IEntity parent;
	private final ITiledTextureRegion region;
	final EffectPool2 owner;

	AnimatedSpritePool(EffectPool2 owner, ITiledTextureRegion aTextureRegion, IEntity aParent)
	{
		super();
		this.owner = owner;
		this.region = aTextureRegion;
		this.parent = aParent;
	}

	@Override
	protected AnimatedSprite newObject()
	{
		return createAnimatedSprite();
	}

	protected AnimatedSprite createAnimatedSprite()
	{
		// Attaching at creation means a pooled sprite stays a child of the parent for good. Reuse
		// is done by toggling visibility and updates, not by detaching and reattaching.
		AnimatedSprite pExplosionSprite = new AnimatedSprite( 0.0f, 0.0f, region, RGame.vbo);
		parent.attachChild(pExplosionSprite);
		owner.createdCount++;
		return pExplosionSprite;
	}
}
