// Stand-in for AndEngine (org.andengine): sprite showing one tile of a tiled region; the current tile lives in the region, as in AndEngine.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledSprite extends Sprite {
	public TiledSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public TiledSprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	@Override
	public ITiledTextureRegion getTextureRegion() { return (ITiledTextureRegion) this.mTextureRegion; }

	public ITiledTextureRegion getTiledTextureRegion() { return (ITiledTextureRegion) this.mTextureRegion; }
	public int getCurrentTileIndex() { return this.getTiledTextureRegion().getCurrentTileIndex(); }
	public int getTileCount() { return this.getTiledTextureRegion().getTileCount(); }

	public void setCurrentTileIndex(final int pCurrentTileIndex) {
		this.getTiledTextureRegion().setCurrentTileIndex(pCurrentTileIndex);
		this.onUpdateTextureCoordinates();
	}
}
