// Stand-in for AndEngine (org.andengine): a region made of tiles, one of which is current; size and position are the current tile's.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
	int getCurrentTileIndex();
	void setCurrentTileIndex(int pCurrentTileIndex);
	ITextureRegion getTextureRegion(int pTileIndex);
	int getTileCount();
	@Override
	ITiledTextureRegion deepCopy();
}
