/*
 * Shows short pop-up alerts (one out-of-ammo sprite, plus small and large text lines), drawing
 * them from three libGDX pools and keeping each item that is on screen in a matching Array. init
 * must run before getInstance returns anything but null; it builds the three pool objects, which
 * attach every entity they create to the given parent. showAmmo and showText obtain an item,
 * record it as active, and start a parallel pop, rise and fade animation. The rise modifier's
 * listener hands the item back through recycleSprite or recycleText when it ends, and freeAll
 * recycles everything still active.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.support.DebugLog;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class AlertPool
{
	/**
	 * showText treats TYPE_SMALL_TEXT as small and any other value as large; showAmmo ignores its
	 * type argument.
	 */
	public static final int TYPE_SPRITE = 0;
	public static final int TYPE_SMALL_TEXT = 1;
	public static final int TYPE_LARGE_TEXT = 2;
	
	private Pool<ArrowSprite> spritePool;
	private Pool<Text> smallTextPool;
	private Pool<Text> largeTextPool;

	/**
	 * Unordered Arrays (initial capacity 20, 10 and 10) of items currently showing; removal swaps
	 * the last element into the gap, so order is not kept.
	 */
	private Array<ArrowSprite> sprites = new Array<ArrowSprite>(false, 20);
	private Array<Text> smallTexts = new Array<Text>(false, 10);
	private Array<Text> largeTexts = new Array<Text>(false, 10);

	/**
	 * Set only by init, so it is null until init has run.
	 */
	private static AlertPool instance;
	
	private AlertPool(IEntity entity,
			VertexBufferObjectManager vbo)
	{
		spritePool = new AmmoSpritePool(this, vbo, entity);
		smallTextPool = new SmallAlertTextPool(this, vbo, entity);
		largeTextPool = new LargeAlertTextPool(this, vbo, entity);
	}

	public static AlertPool getInstance()
	{
		return instance;
	}

	/**
	 * Replaces any earlier instance without recycling the items that instance still has on screen.
	 */
	public static AlertPool init(IEntity entity,
			VertexBufferObjectManager vbo)
	{
		instance = new AlertPool(entity, vbo);
		return instance;
	}
	
	/**
	 * The sprite is centred on x: for a width of 100 and x = 300, the left edge goes to 250. It
	 * pops from 0.75 to 1.25 in 0.1s, holds 0.15s and settles to 1 in 0.25s. In parallel it rises
	 * 50 * SCALE_FACTOR over 2.5s, and after 0.8s it fades out over 0.6s. It stays invisible from
	 * 1.4s until the rise ends and its listener recycles it.
	 */
	public void showAmmo(int type, float x, float y)
	{
		ArrowSprite alertText = spritePool.obtain();
		alertText.setRegion(TextureCache.findRegion("r_out_of_ammo.png"));
		
		
		alertText.setVisible(true);
		alertText.setIgnoreUpdate(false);
		
		sprites.add(alertText);
		
		alertText.setPosition(
				x - alertText.getWidth() * .5f,
				y);
		// A reused sprite may still carry an unfinished animation from its last showing; clearing
		// it stops that old listener from recycling the sprite in the middle of this one.
		alertText.clearEntityModifiers();
		alertText.setScale(.75f);
		alertText.registerEntityModifier(
				new ParallelEntityModifier(
						new SequenceEntityModifier(
								new ScaleModifier(.1f, 0.75f, 1.25f)
								, new DelayModifier(.15f)
								, new ScaleModifier(.25f, 1.25f, 1f))
						, new MoveYModifier(2.5f, y, y - 50 * RGame.SCALE_FACTOR, new AlertSpriteListener(this), EaseQuartOut.getInstance())
						, new SequenceEntityModifier(new DelayModifier(.8f), new AlphaModifier(.6f, 1f, 0f))
						));
	}
	
	public void showText(int type, String text, float x, float y)
	{
		// The two branches differ only in the pool and list they use, the pop peak (1.25 or 1.4)
		// and the rise height (60 or 90 * SCALE_FACTOR).
		if(type == TYPE_SMALL_TEXT)
		{
			Text alertText = smallTextPool.obtain();
			
			smallTexts.add(alertText);
			alertText.setText(text);
			
			alertText.setVisible(true);
			alertText.setIgnoreUpdate(false);
			
			// The width is read after setText, so centring uses the new string's width rather than
			// the previous one's.
			alertText.setPosition(
					x - alertText.getWidth() * .5f,
					y);
			alertText.clearEntityModifiers();
			alertText.registerEntityModifier(
					new ParallelEntityModifier(
							new SequenceEntityModifier(
									new ScaleModifier(.1f, 1f, 1.25f)
									, new DelayModifier(.15f)
									, new ScaleModifier(.25f, 1.25f, 1f))
							, new MoveYModifier(2f, y, y - 60 * RGame.SCALE_FACTOR, new SmallAlertTextListener(this, type, alertText), EaseQuartOut.getInstance())
							, new SequenceEntityModifier(new DelayModifier(.8f), new AlphaModifier(1.2f, 1f, 0f))
							));
		} else {
			Text alertText = largeTextPool.obtain();
			
			largeTexts.add(alertText);
			alertText.setText(text);
			
			alertText.setVisible(true);
			alertText.setIgnoreUpdate(false);
			
			alertText.setPosition(
					x - alertText.getWidth() * .5f,
					y);
			alertText.clearEntityModifiers();
			alertText.registerEntityModifier(
					new ParallelEntityModifier(
							new SequenceEntityModifier(
									new ScaleModifier(.1f, 1f, 1.4f)
									, new DelayModifier(.15f)
									, new ScaleModifier(.25f, 1.4f, 1f))
							, new MoveYModifier(2f, y, y - 90 * RGame.SCALE_FACTOR, new LargeAlertTextListener(this, type, alertText), EaseQuartOut.getInstance())
							, new SequenceEntityModifier(new DelayModifier(.8f), new AlphaModifier(1.2f, 1f, 0f))
							));
		}
	}

	/**
	 * Alpha goes back to 1 because the fade left it at 0 and showText never sets alpha. A type of
	 * 1 returns the line to the small pool; any other value returns it to the large pool.
	 */
	public void recycleText(int type, Text line)
	{
		line.setAlpha(1.0f);
		line.setVisible(false);
		line.setIgnoreUpdate(true);
		
		if(type == 1)
		{
			smallTexts.removeValue(line, false);
			smallTextPool.free(line);
		}
		else
		{
			largeTexts.removeValue(line, false);
			largeTextPool.free(line);
		}
	}

	/**
	 * The sprite is freed only if it was found among the active sprites, so a second recycle of
	 * the same sprite does not add it to the pool twice.
	 */
	public void recycleSprite(ArrowSprite line)
	{
		line.setAlpha(1.0f);
		line.setVisible(false);
		line.setIgnoreUpdate(true);
		
		if(sprites.removeValue(line, false))
			spritePool.free(line);
	}

	/**
	 * Package-visible so the pool classes can bump it; it counts entities ever created, not the
	 * ones active now.
	 */
	int createdCount = 0;
	
	public int getCreatedCount()
	{
		return createdCount;
	}

	/**
	 * Each list is walked from its end because recycling removes the item. With unordered removal,
	 * index i is always the last remaining element, so no item is skipped. The logged figure is
	 * the total recycled.
	 */
	public void freeAll()
	{
		int aSize = 0, bSize = 0, cSize = 0;
		
		cSize = sprites.size;
		for(int i = cSize - 1; i >= 0; i--)
			recycleSprite(sprites.get(i));
		
		bSize = smallTexts.size;
		for(int i = bSize - 1; i >= 0; i--)
			recycleText(1, smallTexts.get(i));
		
		aSize = largeTexts.size;
		for(int i = aSize - 1; i >= 0; i--)
			recycleText(2, largeTexts.get(i));
		
		DebugLog.info("PoolTextAlert::freeAll() size = ", aSize + bSize + cSize);
	}
}
