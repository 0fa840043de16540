/*
 * Singleton that keeps five libGDX pools of effect sprites, all attached to one parent entity and
 * reused by toggling visibility and updates. Each obtain or spawn takes a sprite from its pool and
 * records it in a live list; tiled sprites go in a front or back list. Each release hides the
 * sprite and frees it only if it was removed from that list. Blood and ash sprites release
 * themselves through modifier listeners; the other kinds need an explicit release. getInstance
 * returns null until init has run.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.support.DebugLog;
import com.renrira.game.fw.support.TextureCache;
import com.rennovio.gime.kanccllage2.animation.PhysicsSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuadOut;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class EffectPool2
{
	/**
	 * Replaced on each init call.
	 */
	private static EffectPool2 instance;

	private Pool<UncoloredSprite> uncoloredPool;
	/**
	 * Each Array holds sprites handed out by the pool above it and not yet released; the release
	 * methods and freeAll12 depend on these lists.
	 */
	private Array<UncoloredSprite> uncoloredSprites = new Array<UncoloredSprite>();
	private Pool<PhysicsSprite> tiledPool;
	/**
	 * Both tiled lists draw on one pool but are kept apart so that the bulk methods can act on one
	 * layer. A sprite must be released with the same front flag it was obtained with.
	 */
	private Array<PhysicsSprite> frontTiledSprites = new Array<PhysicsSprite>();
	private Array<PhysicsSprite> backTiledSprites = new Array<PhysicsSprite>();
	private Pool<AnimatedSprite> animatedPool;
	private Array<AnimatedSprite> animatedSprites = new Array<AnimatedSprite>();
	private Pool<ArrowSprite> bloodPool;
	private Array<ArrowSprite> bloodSprites = new Array<ArrowSprite>();
	private Pool<Sprite> ashPool;
	private Array<Sprite> ashSprites = new Array<Sprite>();

	/**
	 * Package-visible so that each pool subclass can raise it in newObject. It counts sprites ever
	 * created, not sprites in use.
	 */
	int createdCount = 0;

	/**
	 * The animated pool gets a two-frame tiled region, cached under the key exp_blood, built from
	 * two blood frames. The other pools use the regions passed in or their own cached ones.
	 */
	private EffectPool2(IEntity parent, ITextureRegion textureRegion, ITiledTextureRegion tiledTextureRegion)
	{
		uncoloredPool = new UncoloredSpritePool(this, textureRegion, parent);
		tiledPool = new TiledSpritePool(this, tiledTextureRegion, parent);
		ITextureRegion blood1 = TextureCache.findRegion("exp_blood_0.png");
		ITextureRegion blood2 = TextureCache.findRegion("exp_blood_1.png");
		TiledTextureRegion bloodTextureRegion = TextureCache.cacheTiledFromRegions("exp_blood", new ITextureRegion[]{blood1, blood2} );
		animatedPool = new AnimatedSpritePool(this, bloodTextureRegion, parent);
		bloodPool = new BloodSpritePool2(this, parent);
		ashPool = new AshSpritePool(this, parent);
	}

	/**
	 * A second init replaces the instance without releasing the sprites of the earlier one.
	 */
	public static EffectPool2 init(IEntity parent, ITextureRegion textureRegion, ITiledTextureRegion tiledTextureRegion)
	{
		instance = new EffectPool2(parent, textureRegion, tiledTextureRegion);
		return instance;
	}

	public static EffectPool2 getInstance()
	{
		return instance;
	}

	public int getCreatedCount()
	{
		return createdCount;
	}

	public AnimatedSprite obtainAnimatedSprite()
	{
		AnimatedSprite sp = animatedPool.obtain();
		// Modifiers from the previous use are cleared here, because releaseAnimatedSprite leaves
		// them in place.
		sp.clearEntityModifiers();
		sp.setVisible(true);
		sp.setIgnoreUpdate(false);
		animatedSprites.add(sp);
		return sp;
	}

	/**
	 * Places the ash by its bottom-centre, plays a hop with squash and stretch, holds, then
	 * releases itself about 3.6 s after the spawn. The z-index becomes the spawn y truncated to an
	 * int.
	 */
	public Sprite spawnAsh(float x, float y)
	{
		Sprite s = ashPool.obtain();
		s.setVisible(true);
		s.setIgnoreUpdate(false);
		ashSprites.add(s);
		s.clearEntityModifiers();
		// Example: a 40x60 sprite spawned at (100, 200) is placed at (80, 140).
		s.setPosition(x - s.getWidth() * 0.5f, y - s.getHeight());
		s.setAlpha(1.0f);
		// The scale pivot sits at 95% of the height, so stretching and squashing happen around a
		// point near the base.
		s.setScaleCenter(s.getWidth() * 0.5f, s.getHeight() * 0.95f);
		s.setZIndex((int) y);
		// m1 rises by 10*SCALE_FACTOR over 0.2 s while x scales 1.0 to 0.8 and y scales 1.0 to
		// 1.4. m2 falls back over 0.2 s while x goes 0.8, 1.2, 1.0 and y goes 1.4, 0.9, 1.0 over
		// 0.25 + 0.15 s, so m2 lasts 0.4 s.
		IEntityModifier m1 = new ParallelEntityModifier(
				new MoveYModifier(0.2f, y - s.getHeight(), y - s.getHeight() - 10 * RGame.SCALE_FACTOR, EaseQuadOut.getInstance()),
				new ScaleModifier(0.2f, 1.0f, 0.8f, 1.0f, 1.4f, EaseQuadOut.getInstance()));
		IEntityModifier m2 = new ParallelEntityModifier(
				new MoveYModifier(0.2f, y - s.getHeight() - 10 * RGame.SCALE_FACTOR, y - s.getHeight(), EaseQuadIn.getInstance()), 
				new SequenceEntityModifier(
						new ScaleModifier(0.25f, 0.8f, 1.2f, 1.4f, 0.9f, EaseQuadIn.getInstance()),
						new ScaleModifier(0.15f, 1.2f, 1.0f, 0.9f, 1.0f, EaseQuadOut.getInstance())
						)				
				);
		IEntityModifier m3 = new DelayModifier(3.0f);

		// The listener sits on the outer sequence, so it fires once, after 0.2 + 0.4 + 3.0 s.
		s.registerEntityModifier(new SequenceEntityModifier(new AshFreeListener(this,s),
				m1, m2, m3
				));
		return s;
	}

	/**
	 * velocity sets both the grow time (0.75*velocity s) and the final uniform scale; angle is
	 * used only as the hold in seconds. Example: velocity 1.2 and angle 0.5 scale from 0.25 to 1.2
	 * over 0.9 s, wait 0.5 s, fade over 2 s, and release at 3.4 s.
	 */
	public ArrowSprite spawnBlood(float x, float y, float velocity, float angle)
	{
		ArrowSprite s = bloodPool.obtain();
		// The region is set again on each spawn because splats draw from the same pool and switch
		// it to a different region.
		s.setTextureRegion(TextureCache.findRegion("blood.png"));
		s.setVisible(true);
		s.setIgnoreUpdate(false);
		bloodSprites.add(s);
		s.clearEntityModifiers();
		s.setPosition(x - s.getWidth() * 0.5f, y - s.getHeight() * 0.5f);
		s.setAlpha(1.0f);
		s.setScale(0.5f);
		s.setScaleCenter(s.getWidth() * 0.5f, s.getHeight() * 0.5f);

		IEntityModifier m = new SequenceEntityModifier(
				new ScaleModifier(0.75f * velocity, 0.25f,  velocity, EaseQuartOut.getInstance()), 
				new DelayModifier(angle),
				new AlphaModifier( 2.0f , 1.0f, 0.0f, new BloodFreeListener(this,s), EaseQuartIn.getInstance())
				);
		s.registerEntityModifier(m);
		return s;
	}
	public ArrowSprite spawnBloodSplat(int type, float x, float y)
	{
		ArrowSprite s = bloodPool.obtain();
		s.setTextureRegion(TextureCache.findRegion("p_blood_14.png"));
		s.setVisible(true);
		s.setIgnoreUpdate(false);
		bloodSprites.add(s);
		s.clearEntityModifiers();
		// A splat is centred horizontally but its top edge sits at y.
		s.setPosition(x - s.getWidth() * 0.5f, y);
		s.setAlpha(1.0f);

		// Type 1 grows from 0.65 to a random 0.75–1.1 over 0.2 s. Any other type starts at a
		// random 0.9–1.0 scale and only waits. Both then hold 1.5–2 s and fade over 0.5 s before
		// their listener releases them.
		if (type == 1)
		{
			s.setScale(0.65f);
			s.setScaleCenter(s.getWidth() * 0.5f, s.getHeight() * 0.5f);
			IEntityModifier m = new SequenceEntityModifier(
					new ScaleModifier(0.2f, 0.65f, MathUtils.random(0.75f,1.1f)),
					new DelayModifier(MathUtils.random(1.5f, 2.0f)),
					new AlphaModifier( 0.5f , 1.0f, 0.0f, new BloodSplatFreeListener(this,s))
					);
			s.registerEntityModifier(m);
		}
		else
		{
			s.setScale(MathUtils.random(0.9f, 1.0f));
			s.setScaleCenter(s.getWidth() * 0.5f, s.getHeight() * 0.5f);
			IEntityModifier m = new SequenceEntityModifier(
					new DelayModifier(MathUtils.random(1.5f, 2.0f)),
					new AlphaModifier( 0.5f , 1.0f, 0.0f, new BloodDelayFreeListener(this,s))
					);
			s.registerEntityModifier(m);
		}

		return s;
	}

	/**
	 * The sprite is hidden and frozen even when it is not tracked. It goes back to the pool only
	 * when removeValue (equals comparison) finds it in bloodSprites.
	 */
	public void releaseBlood( ArrowSprite sp )
	{
		sp.setVisible(false);
		sp.setIgnoreUpdate(true);
		if ( bloodSprites.removeValue(sp,false) )
			bloodPool.free(sp);
	}

	public void releaseAsh( Sprite sp )
	{
		sp.setVisible(false);
		sp.setIgnoreUpdate(true);
		if ( ashSprites.removeValue(sp,false) )
			ashPool.free(sp);
	}

	/**
	 * Unlike the other obtain methods, this one keeps any entity modifiers. Release parks the
	 * sprite at (-500, -500), so the caller must position it.
	 */
	public UncoloredSprite obtainUncoloredSprite()
	{
		UncoloredSprite sp = uncoloredPool.obtain();
		sp.setVisible(true);
		sp.setIgnoreUpdate(false);
		uncoloredSprites.add(sp);
		return sp;
	}

	/**
	 * Only the list chosen by front records the sprite, and releaseTiledSprite searches only the
	 * list named by its own flag.
	 */
	public PhysicsSprite obtainTiledSprite(boolean front)
	{
		PhysicsSprite sp = tiledPool.obtain();
		sp.setVisible(true);
		sp.setIgnoreUpdate(false);
		sp.clearEntityModifiers();
		if ( front )
			frontTiledSprites.add(sp);
		else
			backTiledSprites.add(sp);
		return sp;
	}

	/**
	 * Sets the same z-index on every live sprite of one layer; the shown code never re-sorts the
	 * parent's children.
	 */
	public void setZIndexAll(int zIndex, boolean front)
	{
		if ( front )
		{		
			for (int i = frontTiledSprites.size - 1; i >= 0; i--)
			{
				PhysicsSprite sp = frontTiledSprites.get(i);
				sp.setZIndex(zIndex);
			}
		}
		else
		{		
			for (int i = backTiledSprites.size - 1; i >= 0; i--)
			{
				PhysicsSprite sp = backTiledSprites.get(i);
				sp.setZIndex(zIndex);
			}
		}
	}

	/**
	 * Hands the same factor pair to setTarget on every live sprite of the chosen layer.
	 */
	public void shiftAll(float xFactor, float yFactor, boolean front)
	{
		if ( front )
		{		
			for (int i = frontTiledSprites.size - 1; i >= 0; i--)
			{
				PhysicsSprite sp = frontTiledSprites.get(i);
				sp.setTarget(xFactor, yFactor);
			}
		}
		else
		{		
			for (int i = backTiledSprites.size - 1; i >= 0; i--)
			{
				PhysicsSprite sp = backTiledSprites.get(i);
				sp.setTarget(xFactor, yFactor);
			}
		}
	}

	/**
	 * Hands the same pair to setExtraVelocity on every live sprite of the chosen layer.
	 */
	public void moveAll(float xDirFactor, float yDirFactor, boolean front)
	{
		if ( front )
		{		
			for (int i = frontTiledSprites.size - 1; i >= 0; i--)
			{
				PhysicsSprite sp = frontTiledSprites.get(i);
				sp.setExtraVelocity(xDirFactor, yDirFactor);
			}
		}
		else
		{		
			for (int i = backTiledSprites.size - 1; i >= 0; i--)
			{
				PhysicsSprite sp = backTiledSprites.get(i);
				sp.setExtraVelocity(xDirFactor, yDirFactor);
			}
		}
	}

	public void releaseUncoloredSprite(UncoloredSprite sp)
	{
		sp.setVisible(false);
		sp.setIgnoreUpdate(true);
		// Besides being hidden, the sprite is parked off-screen at (-500, -500).
		sp.setPosition(-500f, -500f);
		if (uncoloredSprites.removeValue(sp,false))
			uncoloredPool.free(sp);
	}

	public void releaseAnimatedSprite(AnimatedSprite sp)
	{
		sp.setVisible(false);
		// Alpha and rotation are reset so that the next user starts from defaults. Position and
		// scale are left as they are.
		sp.setAlpha(1.0f);
		sp.setRotation(0.0f);
		sp.setIgnoreUpdate(true);
		if (animatedSprites.removeValue(sp,false))
			animatedPool.free(sp);
	}

	public void releaseTiledSprite(PhysicsSprite sp, boolean front)
	{
		// The active flag is set back to true before pooling, so the next obtainer gets an active
		// sprite.
		sp.setActive(true);
		sp.setVisible(false);
		sp.setIgnoreUpdate(true);
		sp.setPosition(-500f, -500f);
		if ( front )
		{
			if (frontTiledSprites.removeValue(sp,false))
				tiledPool.free(sp);
		}
		else
		{
			if (backTiledSprites.removeValue(sp,false))
				tiledPool.free(sp);
		}
	}

	/**
	 * Releases every live sprite of all six lists and logs how many there were. Each list is
	 * walked from its end because each release removes the current entry; walking forward would
	 * skip elements.
	 */
	public void freeAll12()
	{
		int count = 0;
		int size = 0;

		// size adds up the list lengths taken before each loop; for example, 3 uncolored and 2 ash
		// sprites log 5.
		count = uncoloredSprites.size;
		size += count;
		for ( int i = count-1; i>=0; i-- )
		{
			releaseUncoloredSprite( uncoloredSprites.get(i) );
		}

		count = frontTiledSprites.size;
		size += count;
		for ( int i = count-1; i>=0; i-- )
		{
			releaseTiledSprite( frontTiledSprites.get(i) , true);
		}

		count = backTiledSprites.size;
		size += count;
		for ( int i = count-1; i>=0; i-- )
		{
			releaseTiledSprite( backTiledSprites.get(i) , false);
		}

		count = animatedSprites.size;
		size += count;
		for ( int i = count-1; i>=0; i-- )
		{
			releaseAnimatedSprite(animatedSprites.get(i));
		}

		count = bloodSprites.size;
		size += count;
		for ( int i = count-1; i>=0; i-- )
		{
			releaseBlood(bloodSprites.get(i));
		}

		count = ashSprites.size;
		size += count;
		for ( int i = count-1; i>=0; i-- )
		{
			releaseAsh(ashSprites.get(i));
		}

		DebugLog.info("EffectPool::freeAll() size = ", size);
	}
}
