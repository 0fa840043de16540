/*
 * Pool that lazily builds animated trail sprites for an ExplosionPool2: each new sprite is
 * attached to the shared parent when it is created and increases the owner's trailCount.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.badlogic.gdx.utils.Pool;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class AnimatedSpritePool2 extends Pool {

	private final ITiledTextureRegion region;
	private final VertexBufferObjectManager vbo;
	private final IEntity parent;

	final ExplosionPool2 owner;

	AnimatedSpritePool2(ExplosionPool2 explosionPool, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager pVBO,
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

	protected AnimatedSprite createSprite() {
		// Each sprite gets its own deep copy of the tiled region instead of sharing one region
		// with every pooled sprite; it starts at position 0,0 with tag 0.
		AnimatedSprite trail = new AnimatedSprite(0, 0, region
				.deepCopy(), vbo);
		trail.setTag(0);
		parent.attachChild(trail);
		owner.trailCount++;
		return trail;
	}

}
