// Stand-in for AndEngine (org.andengine): a texture of fixed size that images are placed on; keeps the list of sources.
package org.andengine.opengl.texture.atlas;

import java.util.ArrayList;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.source.ITextureAtlasSource;

public abstract class TextureAtlas extends Texture {
	protected final int mWidth;
	protected final int mHeight;
	protected final ArrayList<ITextureAtlasSource> mTextureAtlasSources = new ArrayList<ITextureAtlasSource>();

	public TextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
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

	/**
	 * The position is ignored and unchecked here; AndEngine throws IllegalArgumentException when
	 * the source falls outside the atlas.
	 */
	public void addTextureAtlasSource(final ITextureAtlasSource pTextureAtlasSource, final int pTextureX, final int pTextureY) {
		this.mTextureAtlasSources.add(pTextureAtlasSource);
	}

	public void clearTextureAtlasSources() {
		this.mTextureAtlasSources.clear();
	}
}
