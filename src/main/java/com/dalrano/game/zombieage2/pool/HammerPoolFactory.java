/*
 * Builds hammer sprites for HammerPool on demand. Each one starts at position 0,0 with the hammer
 * texture and is attached to the scene once, when it is created.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.aerial.SwayingSprite;

import org.andengine.entity.IEntity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class HammerPoolFactory extends Pool<SwayingSprite> {

	final HammerPool owner;
	private final VertexBufferObjectManager vbo;
	private final IEntity scene;

	HammerPoolFactory(HammerPool owner, VertexBufferObjectManager vbo,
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
	protected SwayingSprite newObject() {
		return createHammer();
	}

	protected SwayingSprite createHammer() {
		final SwayingSprite ks = new SwayingSprite(0, 0,
				TextureCache.getRegion("hammer.png"), vbo);
		// The sprite is never detached later; HammerPool hides released hammers instead of
		// removing them.
		scene.attachChild(ks);
		return ks;
	}
}
