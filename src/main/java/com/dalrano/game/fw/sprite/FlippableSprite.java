/*
 * Sprite whose flips are emulated by negating scale and rotation, and whose position is given as
 * the centre of the texture rather than its corner. The flip flags only take effect on the next
 * setScale or setRotation, because those methods read the flags when passing values to the base
 * sprite. A tint is kept so setAlpha can rebuild the colour, and reset returns a reused sprite to
 * a neutral state.
 */
package com.dalrano.game.fw.sprite;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class FlippableSprite extends BaseSprite
{
	public boolean active = true;
	protected Color tint;
	private String label;
	protected float textureWidth;
	protected float textureHeight;
	protected boolean flippedHorizontal;
	protected boolean flippedVertical;
	protected float offsetX;
	protected float offsetY;
	
	public void setLabel(String label)
	{
		this.label = label;
	}

	public String getLabel()
	{
		return label;
	}
	
	public void setOffset(float offsetX, float offsetY)
	{
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}
	
	public FlippableSprite(ITextureRegion tex, VertexBufferObjectManager vbom)
	{
		super(0, 0, tex, vbom);
		
		textureWidth = tex.getWidth();
		textureHeight = tex.getHeight();
		// Scaling and rotating around the middle keep a negated-scale flip mirrored in place
		// instead of around the corner.
		setScaleCenter(getWidth()*0.5f, getHeight()*0.5f);
		setRotationCenter(getWidth()*0.5f, getHeight()*0.5f);	
		
		tint = new Color(1,1,1);
		setIgnoreUpdate(true);
	}
	
	public float getCenterX()
	{
		return mX + textureWidth * 0.5f;
	}
	
	public float getCenterY()
	{
		return mY + textureHeight * 0.5f;
	}
	
	@Override
	public void setTextureRegion(ITextureRegion tex)
	{
		boolean oldFlippedHorizontal = flippedHorizontal;
		boolean oldFlippedVertical = flippedVertical;
		// The flags are cleared and the scale reset so the base sprite swaps regions on an
		// unflipped sprite of scale 1. After the flags are restored, the stored scale stays
		// unflipped at 1 until setScale runs again.
		setFlippedHorizontal(false);
		setFlippedVertical(false);
		setScale(1, 1);

		super.setTextureRegion(tex);
		
		textureWidth = tex.getWidth();
		textureHeight = tex.getHeight();
		setScaleCenter(getWidth()*0.5f, getHeight()*0.5f);
		setRotationCenter(getWidth()*0.5f, getHeight()*0.5f);	
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		setFlippedHorizontal(oldFlippedHorizontal);
		setFlippedVertical(oldFlippedVertical);
	}
	
	@Override
	public void setFlippedHorizontal(boolean b)
	{
		flippedHorizontal = b;
	}
	
	@Override
	public void setFlippedVertical(boolean b)
	{
		flippedVertical = b;
	}
	
	@Override
	public boolean isFlippedHorizontal()
	{
		return flippedHorizontal;
	}
	
	@Override
	public boolean isFlippedVertical()
	{
		return flippedVertical;
	}

	@Override
	public void setScaleX(float fx)
	{
		super.setScaleX(flippedHorizontal ? -fx : fx);
	}

	@Override
	public void setScaleY(float fy)
	{
		super.setScaleY(flippedVertical ? -fy : fy);
	}
	
	@Override
	public void setScale(float scaleX, float scaleY)
	{
		setScaleX(scaleX);
		setScaleY(scaleY);
	}
	
	@Override
	public void setRotation(float r)
	{
		super.setRotation(flippedHorizontal || flippedVertical ? -r : r);
	}
	
	@Override
	public void setVisible(boolean v)
	{
		super.setVisible(v);
	}
	
	@Override
	public void  setPosition(final float pX, final float pY)
	{
		// The point is taken as the centre: with a 64x32 texture, setPosition(100, 50) puts the
		// corner at (68, 34).
		super.setPosition(pX - (textureWidth * 0.5f), pY - (textureHeight * 0.5f));
	}

	@Override
	public void setAlpha(float alpha)
	{
		super.setAlpha(alpha);
		// The colour is multiplied by alpha as well for premultiplied blending; the source-alpha
		// blend set in setTextureRegion applies alpha itself, so the tint is then taken unscaled.
		float scale = getSourceBlendFunction() == GL10.GL_SRC_ALPHA ? 1 : alpha;
		super.setColor(tint.getRed() * scale, tint.getGreen() * scale, tint.getBlue() * scale);
	}
	
	@Override
	public void setColor(float red, float green, float blue)
	{
		super.setColor(red, green, blue);
		// The tint is remembered so that setAlpha can rebuild the colour later.
		tint.set(red, green, blue);
	}

	public void setPositionWithOffset(float x, float y, float offsetX, float offsetY)
	{
		float ox = this.offsetX;
		float oy = this.offsetY;
		// Both the passed offset and the stored one are mirrored on a flipped axis. When flipped
		// horizontally, x 100 with offset 10 and stored offset 5 gives a centre x of 85.
		if (flippedHorizontal)
		{
			offsetX = -offsetX;
			ox = -ox;
		}
		if (flippedVertical)
		{
			offsetY = -offsetY;
			oy = -oy;
		}
		setPosition(x+offsetX+ox, y+offsetY+oy);
	}
	
	public void reset()
	{
		active = true;
		
		// The flags are cleared first so the later setRotation and setScale store unflipped
		// values. setColor runs before setAlpha because setAlpha reads the tint.
		setFlippedHorizontal(false);
		setFlippedVertical(false);
		setColor(1,1,1);
		setPosition(0, 0);
		setRotation(0);
		setScale(1, 1);
		setAlpha(1);
		setOffset(0, 0);
	}
}
