// Stand-in for AndEngine (org.andengine): a texture; it only flags whether it is loaded, no GL.
package org.andengine.opengl.texture;

import org.andengine.opengl.util.GLState;

public interface ITexture {
	int getWidth();
	int getHeight();
	TextureOptions getTextureOptions();
	boolean isLoadedToHardware();
	void load();
	void load(GLState pGLState);
	void unload();
	void bind(GLState pGLState);
}
