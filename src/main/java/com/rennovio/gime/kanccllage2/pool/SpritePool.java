/*
 * Pool that lazily builds SwitchableAnimatedSprite trails for an ExplosionPool2, attaching each
 * new one to the shared parent and counting it in the owner's trailCount; unlike
 * AnimatedSpritePool2, it does not set a tag.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.badlogic.gdx.utils.Pool;

import com.renrira.game.fw.animation.SwitchableAnimatedSprite;

import org.andengine.entity.IEntity;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class SpritePool extends Pool {

	private final ITiledTextureRegion region;
	private final VertexBufferObjectManager vbo;
	private final IEntity parent;
	final ExplosionPool2 owner;
	SpritePool(ExplosionPool2 explosionPool, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager pVBO,
			IEntity pParent) {
		super();
		owner = explosionPool;
		region = pTextureRegion;
		vbo = pVBO;
		parent = pParent;
	}

	@Override
	protected Object newObject() {
		return createSprite();
	}

	protected SwitchableAnimatedSprite createSprite() {
		// Each sprite starts at 0,0 on its own deep copy of the region, so it does not share that
		// region with other pooled sprites.
		SwitchableAnimatedSprite trail = new SwitchableAnimatedSprite(0, 0,
				region.deepCopy()
				,vbo);
		parent.attachChild(trail);
		owner.trailCount++;
		return trail;
	}

}
