/*
 * Builds blood splat ArrowSprites for BloodPool at the origin, using the blood1 region and the
 * shared RGame.vbo. Each one is attached to the parent once and counted in the owner's
 * createdCount; spawn sets the texture it actually shows each time.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.IEntity;

/*package*/ class BloodSpritePool extends Pool
{
	protected ArrowSprite createSprite(){
		ArrowSprite sprite = new ArrowSprite(0, 0,
				TextureCache.findRegion("blood1.png"), RGame.vbo);
		this.scene.attachChild(sprite);
		++owner.createdCount;
		return sprite;
	}
	
	private final IEntity scene;
	
	final BloodPool owner;
	
	BloodSpritePool(BloodPool pool, IEntity parent){
		owner = pool;
		scene = parent;
	}
	
	@Override
	protected Object newObject()
	{
		return createSprite();
	}
}
