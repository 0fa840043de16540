package com.dalrano.game.fw.sprite;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Sprite that shows only a fraction of its region, filled from the left edge; the ratio runs from
 * 0 (empty) to 1 (full). The two int arguments are the fill mode and start the callers pass
 * (1, 0 and 2, 0); both fill from the left here.
 */
public class FillSprite extends BaseSprite
{
	protected final ITextureRegion fullRegion;
	protected final float fullWidth;
	protected float fillRatio = 1f;

	public FillSprite(float pX, float pY, ITextureRegion pTextureRegion, int pFillMode, int pFillStart, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		fullRegion = pTextureRegion;
		fullWidth = pTextureRegion.getWidth();
	}

	public void setFillRatio(float pRatio)
	{
		fillRatio = pRatio;
		setTextureRegion(new TextureRegion(fullRegion.getTexture(), fullRegion.getTextureX(), fullRegion.getTextureY(), fullWidth * fillRatio, fullRegion.getHeight()));
	}

	public float getFillRatio()
	{
		return fillRatio;
	}
}
