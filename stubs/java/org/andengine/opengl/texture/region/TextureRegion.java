// Stand-in for AndEngine (org.andengine): a plain rectangle (x, y, width, height, rotated) on a texture.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion extends BaseTextureRegion {
	protected float mTextureX;
	protected float mTextureY;
	protected float mTextureWidth;
	protected float mTextureHeight;
	protected final boolean mRotated;

	public TextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY, final float pTextureWidth, final float pTextureHeight) {
		this(pTexture, pTextureX, pTextureY, pTextureWidth, pTextureHeight, false);
	}

	public TextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY, final float pTextureWidth, final float pTextureHeight, final boolean pRotated) {
		super(pTexture);
		this.mTextureX = pTextureX;
		this.mTextureY = pTextureY;
		this.mTextureWidth = pTextureWidth;
		this.mTextureHeight = pTextureHeight;
		this.mRotated = pRotated;
	}

	@Override
	public TextureRegion deepCopy() {
		return new TextureRegion(this.mTexture, this.mTextureX, this.mTextureY, this.mTextureWidth, this.mTextureHeight, this.mRotated);
	}

	@Override
	public float getTextureX() {
		return this.mTextureX;
	}

	@Override
	public float getTextureY() {
		return this.mTextureY;
	}

	/** Size as drawn: a region stored rotated on its texture is upright again. */
	@Override
	public float getWidth() {
		return this.mRotated ? this.mTextureHeight : this.mTextureWidth;
	}

	@Override
	public float getHeight() {
		return this.mRotated ? this.mTextureWidth : this.mTextureHeight;
	}

	@Override
	public float getU() {
		return fraction(this.mTextureX, textureWidth());
	}

	@Override
	public float getU2() {
		return fraction(this.mTextureX + this.mTextureWidth, textureWidth());
	}

	@Override
	public float getV() {
		return fraction(this.mTextureY, textureHeight());
	}

	@Override
	public float getV2() {
		return fraction(this.mTextureY + this.mTextureHeight, textureHeight());
	}

	@Override
	public boolean isRotated() {
		return this.mRotated;
	}

	private int textureWidth() {
		return this.mTexture == null ? 0 : this.mTexture.getWidth();
	}

	private int textureHeight() {
		return this.mTexture == null ? 0 : this.mTexture.getHeight();
	}

	/**
	 * A missing texture or one of zero size gives 0 here; AndEngine divides directly, so it gets
	 * infinity or NaN, or fails on a null texture.
	 */
	private static float fraction(final float pValue, final int pTotal) {
		return pTotal == 0 ? 0 : pValue / pTotal;
	}
}
