/*
 * Supplies reusable explosion sprites through a libGDX Pool. When no freed sprite is available,
 * obtain builds a new one, attaches it to the scene at once and counts it in the owning pool's
 * createdCount.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.sprite.ExplosionSprite;

import org.andengine.entity.IEntity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ExplosionPool extends Pool<ExplosionSprite> {

	final ExplosivePool owner;
	private final VertexBufferObjectManager vbo;
	private final IEntity scene;

	ExplosionPool(ExplosivePool owner, VertexBufferObjectManager vbo,
			IEntity scene) {
		super();
		this.owner = owner;
		this.vbo = vbo;
		this.scene = scene;
	}

	/**
	 * @see Pool#newObject()
	 */
	@Override
	protected ExplosionSprite newObject() {
		return createExplosion();
	}

	protected ExplosionSprite createExplosion() {
		final ExplosionSprite explosion = new ExplosionSprite(
				TextureCache.getRegion("explosion9.png"), vbo);
		// A sprite is attached only here, when it is created, so a sprite reused from the pool is
		// already in the scene.
		scene.attachChild(explosion);
		owner.createdCount++;
		return explosion;
	}
}
