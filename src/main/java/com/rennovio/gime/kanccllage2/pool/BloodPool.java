/*
 * Spawns short-lived blood splat sprites from a libGDX pool and tracks the active ones so their
 * number can be capped. spawn obtains a sprite, gives it a random texture, rotation, alpha and
 * scale, and starts a grow, hold and fade sequence. That sequence's BloodFadeListener calls
 * recycle when the fade ends, and freeAll recycles everything at once.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.support.DebugLog;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BloodPool
{
	private Pool<ArrowSprite> pool;

	/**
	 * Splats currently showing; its size is what spawn checks against its limit.
	 */
	private Array<ArrowSprite> bloods = new Array<>();

	private static BloodPool instance;
	
	private BloodPool(IEntity parent, VertexBufferObjectManager vbo)
	{
		pool = new BloodSpritePool(this, parent);
	}
	
	public static void init(IEntity parent, VertexBufferObjectManager vbo)
	{
		instance = new BloodPool(parent, vbo);
	}
	
	public static BloodPool getInstance()
	{
		return instance;
	}

	
	/**
	 * Returns null when more than min splats are active: with min = 10, 11 active gives null,
	 * while 10 active still spawns, so up to min + 1 can show. Callers must handle null.
	 */
	public ArrowSprite spawn(float x, float y, int min)
	{
		// No new splat while more than the given number are already active
		if(bloods.size > min)
			return null;
		
		ArrowSprite blood = pool.obtain();
		
		if(MathUtils.randomBoolean())
			blood.setRegion(TextureCache.findRegion("blood1.png"));
		else
			blood.setRegion(TextureCache.findRegion("blood2.png"));
		
		// Scaling about the centre, with the position offset by half the size, keeps the splat
		// centred on (x, y) while it grows.
		blood.setScaleCenter(blood.getWidth() * .5f, blood.getHeight() * .5f);
		
		blood.setVisible(true);
		blood.setIgnoreUpdate(false);
		blood.clearEntityModifiers();
		blood.setRotation(MathUtils.random(0, 180));
		blood.setAlpha(MathUtils.random(.5f, .75f));
		blood.setPosition(x - blood.getWidth() * .5f, y - blood.getHeight() * .5f);
		
		// The peak range 0.6 to 0.9 lies wholly above the start range 0.3 to 0.5, so every splat
		// grows.
		float scale = MathUtils.random(.3f, .5f);
		float scaleMax = MathUtils.random(.6f, .9f);
		blood.setScale(scale);
		// The sequence grows for 0.1 to 0.2s, holds for 0.5 to 1s, then fades from the alpha just
		// set to 0 over 0.5 to 1s. For example, 0.15 + 0.7 + 0.8 gives a 1.65s life before the
		// fade listener recycles the splat.
		blood.registerEntityModifier(
				new ParallelEntityModifier(
						new DelayModifier(MathUtils.random(0, .2f)), 
						new SequenceEntityModifier(
								new ScaleModifier(MathUtils.random(.1f, .2f), scale, scaleMax)
								, new DelayModifier(MathUtils.random(.5f, 1f))
								, new AlphaModifier(MathUtils.random(.5f, 1f), blood.getAlpha(), 0.0f, new BloodFadeListener(this, blood)))
						));
		
		bloods.add(blood);
		
		return blood;
	}
	
	/**
	 * Alpha is not reset here because spawn sets a new random alpha on every use.
	 */
	public void recycle(ArrowSprite sprite)
	{
		sprite.setVisible(false);
		sprite.setIgnoreUpdate(true);
		pool.free(sprite);
		bloods.removeValue(sprite, true);
	}

	int createdCount = 0;
	
	public int getCreatedCount()
	{
		return createdCount;
	}

	/**
	 * The list is walked backwards because recycle removes each element; len is logged as the
	 * number freed.
	 */
	public void freeAll()
	{
		int len = bloods.size;
		for(int i = len - 1; i >= 0; i--)
			recycle(bloods.get(i));
		DebugLog.info("PoolBlood::freeAll() size = ", len);
	}
}
