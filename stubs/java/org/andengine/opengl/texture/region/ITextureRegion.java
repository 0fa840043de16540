// Stand-in for AndEngine (org.andengine): a rectangle on a texture; carries its texture, position and size.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public interface ITextureRegion {
	float getTextureX();
	float getTextureY();
	float getWidth();
	float getHeight();
	ITexture getTexture();
	float getU();
	float getU2();
	float getV();
	float getV2();
	boolean isRotated();
	ITextureRegion deepCopy();
}
