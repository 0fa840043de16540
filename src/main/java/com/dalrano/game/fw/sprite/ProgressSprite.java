/*
 * Progress is kept only as the inherited fill ratio, so setProgress and setFillRatio change the
 * same value and getProgress reads it back.
 */
package com.dalrano.game.fw.sprite;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Progress bar: a FillSprite whose fill is the progress, from 0 to 1.
 */
public class ProgressSprite extends FillSprite
{
	public ProgressSprite(float pX, float pY, ITextureRegion pTextureRegion, int pFillMode, int pFillStart, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pTextureRegion, pFillMode, pFillStart, pVertexBufferObjectManager);
	}

	public void setProgress(float pProgress)
	{
		// The value is passed through unchanged: 0.5 on a region 200 wide shows the left 100.
		setFillRatio(pProgress);
	}

	public float getProgress()
	{
		return fillRatio;
	}
}
