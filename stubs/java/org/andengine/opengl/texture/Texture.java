// Stand-in for AndEngine (org.andengine): base texture; load()/unload() go through the TextureManager and only flag state.
package org.andengine.opengl.texture;

import org.andengine.opengl.util.GLState;

public abstract class Texture implements ITexture {
	protected final TextureManager mTextureManager;
	protected final TextureOptions mTextureOptions;
	protected boolean mLoadedToHardware;

	protected Texture(final TextureManager pTextureManager, final TextureOptions pTextureOptions) {
		this.mTextureManager = pTextureManager;
		this.mTextureOptions = pTextureOptions;
	}

	@Override
	public TextureOptions getTextureOptions() {
		return this.mTextureOptions;
	}

	@Override
	public boolean isLoadedToHardware() {
		return this.mLoadedToHardware;
	}

	@Override
	public void load() {
		if (this.mTextureManager != null) {
			this.mTextureManager.loadTexture(this);
		}
		this.mLoadedToHardware = true;
	}

	@Override
	public void load(final GLState pGLState) {
		this.load();
	}

	@Override
	public void unload() {
		if (this.mTextureManager != null) {
			this.mTextureManager.unloadTexture(this);
		}
		this.mLoadedToHardware = false;
	}

	/**
	 * Empty in this stub; AndEngine binds the texture's GL name here.
	 */
	@Override
	public void bind(final GLState pGLState) {
	}
}
