package com.dalrano.game.fw.sprite;

import com.badlogic.gdx.utils.Array;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.activity.RGame;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

/**
 * Sprite made of parts, driven by a SpriteSheet: each bitmap of the sheet is one FlippableSprite
 * child, labelled with the bitmap name, and an animation places the parts of its current frame at
 * the sheet's fps in game time. Parts not in the current frame, or not active, are hidden.
 * A repeat count of -1 loops until another animation is played, 0 plays once, n plays n more
 * times after the first.
 */
public class CompositeSprite extends Entity
{
	public interface Listener
	{
		public void onAnimationStart(CompositeSprite sprite);

		public void onFrameChanged(CompositeSprite sprite, int frameIndex);

		public void onAnimationEnd(CompositeSprite sprite);
	}

	/**
	 * Indexed like model.bitmaps, with null where no region was found; FrameData.partId indexes
	 * into it.
	 */
	protected Array<FlippableSprite> sprites = new Array<FlippableSprite>();
	protected TexturePackTextureRegionLibrary textureLibrary;
	/**
	 * May be null; parts then take their buffer manager from RGame.vbo.
	 */
	private final SpriteLayer layer;
	private SpriteSheet model;
	private boolean flippedHorizontal;
	private Animation current;
	private int frameIndex;
	private float frameTime;
	private int repeats;
	private boolean finished = true;
	private Listener listener;
	/**
	 * Bumped on every playAnimation so an update can tell that a listener started another
	 * animation.
	 */
	private int playCount;
	private boolean animated = true;

	public CompositeSprite(SpriteLayer layer)
	{
		super();
		this.layer = layer;
	}

	/**
	 * Builds one part per bitmap of the model (null where no region is found), after dropping the
	 * parts of an earlier model. A null library keeps the one set before.
	 */
	public void setModel(SpriteSheet model, TexturePackTextureRegionLibrary library)
	{
		if (library != null)
		{
			textureLibrary = library;
		}
		// Released before the new model is read, which also stops the running animation and drops
		// its listener.
		releaseSprites();
		this.model = model;
		for (int i = 0; i < model.bitmaps.length; i++)
		{
			final String name = model.bitmaps[i];
			ITextureRegion region = resolveRegion(name);
			if (region == null)
			{
				region = findGlobalRegion(name);
			}
			FlippableSprite part = null;
			if (region != null)
			{
				part = new FlippableSprite(region, layer != null ? layer.vbom : RGame.vbo);
				part.setLabel(name);
				part.setVisible(false);
				attachChild(part);
			}
			// Null entries are kept so indexes keep matching the bitmaps.
			sprites.add(part);
		}
	}

	/**
	 * The region of a bitmap in the texture library; a name is looked up without its "#n"
	 * instance suffix, so "leg#1" is found as "leg.png".
	 */
	protected ITextureRegion resolveRegion(String name)
	{
		if (textureLibrary == null)
		{
			return null;
		}
		return textureLibrary.get(toRegionName(name));
	}

	/**
	 * Same name rule as resolveRegion, looked up in the TextureCache.
	 */
	protected ITextureRegion findGlobalRegion(String name)
	{
		return TextureCache.getRegion(toRegionName(name));
	}

	private static String toRegionName(String name)
	{
		final int cut = name.indexOf('#');
		return (cut < 0 ? name : name.substring(0, cut)) + ".png";
	}

	public void playAnimation(String name)
	{
		playAnimation(name, -1, null);
	}

	public void playAnimation(String name, int repeatCount)
	{
		playAnimation(name, repeatCount, null);
	}

	/**
	 * Starts the named animation at its first frame; a name the model lacks plays nothing.
	 */
	public void playAnimation(String name, int repeatCount, Listener pListener)
	{
		playCount++;
		current = findAnimation(name);
		listener = pListener;
		repeats = repeatCount;
		frameIndex = 0;
		frameTime = 0;
		// A name the model lacks leaves finished true, so updates do nothing and no end is
		// reported, though onAnimationStart still fires.
		finished = current == null;
		// Hides every part first, so an unknown name leaves the sprite blank.
		applyFrame();
		if (listener != null)
		{
			listener.onAnimationStart(this);
		}
	}

	public boolean hasAnimation(String name)
	{
		return findAnimation(name) != null;
	}

	private Animation findAnimation(String name)
	{
		if (model == null)
		{
			return null;
		}
		for (int i = 0; i < model.animations.length; i++)
		{
			if (model.animations[i].name.equals(name))
			{
				return model.animations[i];
			}
		}
		return null;
	}

	/**
	 * The part labelled with the bitmap name, or null.
	 */
	public FlippableSprite findSprite(String name)
	{
		for (int i = 0; i < sprites.size; i++)
		{
			if (sprites.get(i) != null && name.equals(sprites.get(i).getLabel()))
			{
				return sprites.get(i);
			}
		}
		return null;
	}

	/**
	 * Redraws the current frame at once instead of waiting for the next step.
	 */
	public void setFlippedHorizontal3(boolean flipped)
	{
		flippedHorizontal = flipped;
		applyFrame();
	}

	/**
	 * While false, updates leave the animation on its current frame.
	 */
	public void setAnimated(boolean animated)
	{
		this.animated = animated;
	}

	/**
	 * Needs setModel first; the sheet size is in HD units and is scaled here.
	 */
	public float getSpriteWidth()
	{
		return model.width * RGame.SCALE_FACTOR;
	}

	public float getSpriteHeight()
	{
		return model.height * RGame.SCALE_FACTOR;
	}

	/**
	 * Detaches and drops the parts and stops the animation, so its listener hears nothing more.
	 */
	public void releaseSprites()
	{
		for (int i = 0; i < sprites.size; i++)
		{
			if (sprites.get(i) != null)
			{
				sprites.get(i).detachSelf();
			}
		}
		sprites.clear();
		current = null;
		listener = null;
		finished = true;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{
		super.onManagedUpdate(pSecondsElapsed);
		if (current == null || finished || !animated)
		{
			return;
		}
		// Frames advance per whole unit: at 24 fps and 0.05 s, frameTime grows by 1.2, one step
		// runs and 0.2 carries over.
		frameTime += pSecondsElapsed * model.fps;
		final int playing = playCount;
		// A listener may start another animation or release the parts; the old one stops there.
		while (frameTime >= 1 && !finished && playing == playCount && current != null)
		{
			frameTime -= 1;
			step();
		}
	}

	private void step()
	{
		// With repeats at -1 this loops forever; a positive count runs down to 0, and the next end
		// of the animation finishes it.
		if (frameIndex + 1 < current.frames.length)
		{
			frameIndex++;
		}
		else if (repeats != 0)
		{
			if (repeats > 0)
			{
				repeats--;
			}
			frameIndex = 0;
		}
		else
		{
			// The last frame stays shown, and updates stop until another animation is played.
			finished = true;
			if (listener != null)
			{
				listener.onAnimationEnd(this);
			}
			return;
		}
		applyFrame();
		if (listener != null)
		{
			listener.onFrameChanged(this, frameIndex);
		}
	}

	/**
	 * Hides every part, then shows and places the parts of the current frame, mirrored when
	 * flipped. Coordinates in the sheet are in HD units.
	 */
	private void applyFrame()
	{
		for (int i = 0; i < sprites.size; i++)
		{
			if (sprites.get(i) != null)
			{
				sprites.get(i).setVisible(false);
			}
		}
		if (current == null || current.frames.length == 0)
		{
			return;
		}
		final FrameData[] frame = current.frames[frameIndex];
		for (int i = 0; i < frame.length; i++)
		{
			final FrameData data = frame[i];
			// Out-of-range ids and missing parts are skipped, not treated as errors.
			if (data.partId < 0 || data.partId >= sprites.size || sprites.get(data.partId) == null)
			{
				continue;
			}
			final FlippableSprite part = sprites.get(data.partId);
			part.setFlippedHorizontal(flippedHorizontal);
			part.setScale(data.scaleX, data.scaleY);
			part.setRotation(data.rotation);
			// Only x is mirrored, about the sprite's origin: x 10 with SCALE_FACTOR 0.5 is placed
			// at -5 when flipped.
			part.setPosition((flippedHorizontal ? -data.x : data.x) * RGame.SCALE_FACTOR, data.y * RGame.SCALE_FACTOR);
			part.setAlpha(data.alpha);
			part.setVisible(part.active);
		}
	}
}
