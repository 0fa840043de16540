// Stand-in for AndEngine (org.andengine): an image placed on a texture atlas; only its size is known.
package org.andengine.opengl.texture.atlas.source;

public interface ITextureAtlasSource {
	int getTextureWidth();
	int getTextureHeight();
}
