/*
 * Creates FallingPiece objects for ExplosivePool when its fireball pool has no free one: each uses
 * the w6 region, is attached to the parent, is configured with the RocketListener and is counted
 * in the owner's createdCount.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.rennovio.gime.kanccllage2.animation.FallingPiece;
import com.rennovio.gime.kanccllage2.animation.Rocket;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.IEntity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/*package*/ class FireballPool extends Pool
{
	private final IEntity scene;
	private final VertexBufferObjectManager vbo;
	private final Rocket.RocketListener listener;
	
	final ExplosivePool owner;
	
	FireballPool(ExplosivePool pool, VertexBufferObjectManager manager, IEntity parent, Rocket.RocketListener rocketListener){
		owner = pool;
		vbo = manager;
		scene = parent;
		listener = rocketListener;
	}
	
	@Override
	protected Object newObject()
	{
		return createFireball();
	}
	
	protected FallingPiece createFireball(){
		
		FallingPiece fireball = new FallingPiece(TextureCache.findRegion("w6.png"), vbo);
		this.scene.attachChild(fireball);
		// The listener configuration is applied only here at creation; obtainFireball and
		// recycleFireball do not apply it again on reuse.
		fireball.applyConfig(listener);
		
		++owner.createdCount;
		
		return fireball;
	}
}
