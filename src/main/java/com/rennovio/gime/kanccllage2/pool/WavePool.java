/*
 * Creates Rocket objects for ExplosivePool when its wave pool has no free one: each uses the w22_1
 * region, is attached to the parent, is given the RocketListener once and is counted in the
 * owner's createdCount.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.rennovio.gime.kanccllage2.animation.Rocket;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.IEntity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/*package*/ class WavePool extends Pool
{
	private final IEntity scene;
	private final VertexBufferObjectManager vbo;
	private final Rocket.RocketListener listener;
	
	final ExplosivePool owner;
	
	WavePool(ExplosivePool pool, VertexBufferObjectManager manager, IEntity parent, Rocket.RocketListener rocketListener){
		owner = pool;
		vbo = manager;
		scene = parent;
		listener = rocketListener;
	}
	
	@Override
	protected Object newObject()
	{
		return createWave();
	}
	
	protected Rocket createWave(){
		Rocket wave = new Rocket(TextureCache.findRegion("w22_1.png"), vbo);
		
		this.scene.attachChild(wave);
		wave.setListener(listener);
		
		++owner.createdCount;
		
		return wave;
	}
	
}
