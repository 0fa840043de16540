// Stand-in for AndEngine (org.andengine): a texture that is drawn into; keeps init/begin state only.
package org.andengine.opengl.texture.render;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

public class RenderTexture extends Texture {
	protected final int mWidth;
	protected final int mHeight;
	protected boolean mInitialized;
	protected boolean mCapturing;

	public RenderTexture(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		super(pTextureManager, pTextureOptions);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public int getHeight() {
		return this.mHeight;
	}

	public boolean isInitialized() {
		return this.mInitialized;
	}

	public void init(final GLState pGLState) {
		this.load(pGLState);
		this.mInitialized = true;
	}

	/**
	 * Only raises the flag; AndEngine binds the framebuffer and sets the viewport and projection,
	 * and the Color form also clears to that colour.
	 */
	public void begin(final GLState pGLState, final boolean pFlipped, final boolean pAppendTransformation) {
		this.mCapturing = true;
	}

	public void begin(final GLState pGLState, final Color pColor) {
		this.mCapturing = true;
	}

	public void end(final GLState pGLState) {
		this.mCapturing = false;
	}

	public void destroy(final GLState pGLState) {
		this.unload();
		this.mInitialized = false;
	}
}
