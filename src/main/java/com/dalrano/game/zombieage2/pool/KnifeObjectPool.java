/*
 * Builds Knife sprites for KnifePool's pool from the z4_knife1.png region and the vertex buffer
 * manager passed in, attaching each one as a child of the stored entity; no creation count is
 * kept.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.aerial.Knife;

import org.andengine.entity.IEntity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class KnifeObjectPool extends Pool {
	
	final KnifePool outer;
	
	private final VertexBufferObjectManager vbo;
	private final IEntity entity;
	
	KnifeObjectPool(final KnifePool outer, final VertexBufferObjectManager vbo, final IEntity entity) {
		super();
		this.outer = outer;
		
		this.vbo = vbo;
		this.entity = entity;
	}
	
	@Override
	protected Object newObject() {
		return createKnife();
	}
	
	protected Knife createKnife() {
		Knife knife = new Knife(TextureCache.getRegion("z4_knife1.png"), vbo);
		entity.attachChild(knife);
		
		return knife;
	}
}
