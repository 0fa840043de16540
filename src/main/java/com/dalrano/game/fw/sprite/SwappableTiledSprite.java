package com.dalrano.game.fw.sprite;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Animated sprite whose tiled region can be swapped; the sprite takes the tile size of the new
 * region.
 */
public class SwappableTiledSprite extends AnimatedSprite
{
	public SwappableTiledSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public void setTiledTextureRegion(ITiledTextureRegion pTiledTextureRegion)
	{
		mTextureRegion = pTiledTextureRegion;
		// Size comes from the tiled region's getWidth and getHeight; the position is left as it
		// was.
		setSize(pTiledTextureRegion.getWidth(), pTiledTextureRegion.getHeight());
	}
}
