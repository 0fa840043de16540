/*
 * Manages three libGDX pools for explosion effects (FallingPiece, Rocket and Explosion sprites),
 * each with an Array of the items now in use. init takes the parent entity and a RocketListener,
 * which the FallingPiece and Rocket pools give to every item they create. The obtain methods
 * reveal an item and record it; the caller then positions and animates it and must call the
 * matching recycle method. Recycling hides the item, parks it at (-500, -500) and frees it only if
 * it was active; freeAll does this for everything.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool;
import com.rennovio.gime.kanccllage2.animation.FallingPiece;
import com.rennovio.gime.kanccllage2.animation.Rocket;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.Explosion;
import com.renrira.game.fw.support.DebugLog;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.IEntity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** 
 * Source of Explosive particle
 * Wave sprite/fall sprite
 * 
 */

public class ExplosivePool
{
	private Pool<FallingPiece> fireballPool;
	private Pool<Rocket> wavePool;
	private Pool<Explosion> spritePool;

	/**
	 * Active items; getSpriteCount and freeAll read these, and the recycle methods remove from
	 * them.
	 */
	private Array<FallingPiece> fireballs = new Array<>();
	private Array<Rocket> waves = new Array<>();
	private Array<Explosion> sprites = new Array<>();
	
	private static ExplosivePool instance;
	
	private ExplosivePool(IEntity parent, Rocket.RocketListener listener)
	{
		// The pools use the shared RGame.vbo rather than a manager passed in by the caller.
		VertexBufferObjectManager vbo = RGame.vbo;
		
        fireballPool = new FireballPool(this, vbo, parent, listener);
        wavePool = new WavePool(this, vbo, parent, listener);
        spritePool = new ExplosionPool(this, vbo, parent);
	}
	
	public static ExplosivePool init(IEntity parent, Rocket.RocketListener listener)
	{
		instance = new ExplosivePool(parent, listener);
		return instance;
	}
	
	public static ExplosivePool getInstance()
	{
		return instance;
	}

	/**
	 * Leftover modifiers from an earlier use are cleared, so the caller starts with no animation
	 * attached.
	 */
	public FallingPiece obtainFireball()
	{
		FallingPiece fireball = fireballPool.obtain();
		
		fireball.setVisible(true);
		fireball.clearEntityModifiers();
		fireball.setIgnoreUpdate(false);
		fireballs.add(fireball);
		
		return fireball;
	}

	public Rocket obtainWave()
	{
		Rocket wave = wavePool.obtain();
		
		wave.clearEntityModifiers();
		wave.setVisible(true);
		wave.setIgnoreUpdate(false);
		waves.add(wave);
		
		return wave;
	}
	
	/**
	 * MathUtils.random(int, int) includes both bounds, so one of three regions is picked, such as
	 * explosion10.png. Explosion, smoke and freeze sprites share one pool, so the region is set on
	 * every obtain to replace whatever the reused sprite showed before.
	 */
	public Explosion obtainExplosionSprite()
	{
		Explosion sprite = spritePool.obtain();
		sprite.setRegion(TextureCache.findRegion("explosion" + MathUtils.random(9, 11) + ".png"));
		sprite.clearEntityModifiers();
		sprite.setIgnoreUpdate(false);
		sprite.setVisible(true);
		
		sprites.add(sprite);
		
		return sprite;
	}
	
	public Explosion obtainSmokeSprite()
	{
		Explosion sprite = spritePool.obtain();
		sprite.setRegion(TextureCache.findRegion("smoke" + MathUtils.random(4, 6) + ".png"));
		sprite.clearEntityModifiers();
		sprite.setIgnoreUpdate(false);
		sprite.setVisible(true);
		
		sprites.add(sprite);
		
		return sprite;
	}
	
	public Explosion obtainFreezeSprite()
	{
		Explosion sprite = spritePool.obtain();
		sprite.setRegion(TextureCache.findRegion("freeze" + MathUtils.random(1, 3) + ".png"));
		sprite.clearEntityModifiers();
		sprite.setIgnoreUpdate(false);
		sprite.setVisible(true);
		
		sprites.add(sprite);
		
		return sprite;
	}
	
	/**
	 * Counts active Explosion sprites of all three kinds together.
	 */
	public int getSpriteCount()
	{
		return sprites.size;
	}
	
	/**
	 * Updates are turned off before stop() and hiding. The piece is freed only if found among the
	 * active ones, so a repeated recycle does not add it to the pool twice.
	 */
	public void recycleFireball(FallingPiece fireball)
	{
		fireball.setIgnoreUpdate(true);
		fireball.stop();
		fireball.setVisible(false);
		fireball.setPosition(-500f, -500f);
		if(fireballs.removeValue(fireball, false))
			fireballPool.free(fireball);
	}

	/**
	 * Same steps as recycleFireball, but the Rocket is put back with reset() rather than stop().
	 */
	public void recycleWave(Rocket wave)
	{
		wave.setIgnoreUpdate(true);
		wave.reset();
		wave.setVisible(false);
		wave.setPosition(-500f, -500f);
		
		if(waves.removeValue(wave, false))
			wavePool.free(wave);
	}

	public void recycleSprite(Explosion sprite)
	{
		sprite.setIgnoreUpdate(true);
		sprite.setVisible(false);
		sprite.setPosition(-500f, -500f);
		
		if(sprites.removeValue(sprite, false))
			spritePool.free(sprite);
	}

	/**
	 * Shared by all three pools; it counts items ever created, not the ones active now.
	 */
	int createdCount = 0;
	
	public int getCreatedCount()
	{
		return createdCount;
	}

	/**
	 * Each list is walked from its end because recycling removes items; the logged total is the
	 * number recycled.
	 */
	public void freeAll()
	{
		int aSize = 0, bSize = 0, cSize = 0;
		
		aSize = waves.size;
		for(int i = aSize - 1; i >= 0; i--)
			recycleWave(waves.get(i));
		
		bSize = fireballs.size;
		for(int i = bSize - 1; i >= 0; i--)
			recycleFireball(fireballs.get(i));
		
		cSize = sprites.size;
		for(int i = cSize - 1; i >= 0; i--)
			recycleSprite(sprites.get(i));
		
		DebugLog.info("SExplosivePool::freeAll() size = ", aSize + bSize + cSize);
	}
}
