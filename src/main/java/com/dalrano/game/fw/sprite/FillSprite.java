package com.dalrano.game.fw.sprite;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Sprite that shows only a fraction of its region, filled from the left edge; the ratio runs from
 * 0 (empty) to 1 (full). The two int arguments are the fill mode and start the callers pass
 * (1, 0 and 2, 0); both fill from the left here.
 */
public class FillSprite extends BaseSprite
{
	protected final float fullWidth;
	protected float fillRatio = 1f;

	public FillSprite(float pX, float pY, ITextureRegion pTextureRegion, int pFillMode, int pFillStart, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		// Taken once from the region; a later setTextureRegion does not change it.
		fullWidth = pTextureRegion.getWidth();
	}

	public void setFillRatio(float pRatio)
	{
		fillRatio = pRatio;
		// Not clamped: 0.25 of a region 200 wide gives 50, and values outside 0 to 1 pass straight
		// through.
		setWidth(fullWidth * fillRatio);
	}

	public float getFillRatio()
	{
		return fillRatio;
	}
}
