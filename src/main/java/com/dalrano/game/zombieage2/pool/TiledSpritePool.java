/*
 * Builds SwappableTiledSprite objects for ExplosionPool2 when its pool has none free: each starts
 * at (0, 0) with its own deep copy of the tiled region, gets tag 8, is attached to the stored
 * entity, and adds to the owner's spawnCount.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.fw.sprite.SwappableTiledSprite;

import org.andengine.entity.IEntity;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class TiledSpritePool extends Pool {
	
	final ExplosionPool2 outer;
	
	private final ITiledTextureRegion region;
	private final VertexBufferObjectManager vbo;
	private final IEntity entity;
	
	TiledSpritePool(final ExplosionPool2 outer, final ITiledTextureRegion region, final VertexBufferObjectManager vbo, final IEntity entity) {
		this.outer = outer;
		
		this.region = region;
		this.vbo = vbo;
		this.entity = entity;
	}
	
	@Override
	protected Object newObject() {
		return createSprite();
	}
	
	protected SwappableTiledSprite createSprite() {
		// A separate region copy for each sprite keeps tile changes in one explosion from showing
		// in another.
		final SwappableTiledSprite tiledSprite = new SwappableTiledSprite(0, 0, region.deepCopy(), vbo);
		tiledSprite.setTag(8);
			
		entity.attachChild(tiledSprite);
		++outer.spawnCount;
		
		return tiledSprite;
	}
}
