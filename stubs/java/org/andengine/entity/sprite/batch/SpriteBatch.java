// Stand-in for AndEngine (org.andengine): batch of sprite quads on one texture; drawing calls are accepted and dropped.
package org.andengine.entity.sprite.batch;

import org.andengine.entity.shape.Shape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.input.touch.TouchEvent;

public class SpriteBatch extends Shape {
	protected ITexture mTexture;
	protected final int mCapacity;
	protected int mIndex;
	protected int mVertices;

	public SpriteBatch(final ITexture pTexture, final int pCapacity, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(0, 0, pTexture, pCapacity, pVertexBufferObjectManager);
	}

	public SpriteBatch(final float pX, final float pY, final ITexture pTexture, final int pCapacity, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pVertexBufferObjectManager, null);
		this.mTexture = pTexture;
		this.mCapacity = pCapacity;
		this.setBlendingEnabled(true);
	}

	public ITexture getTexture() { return this.mTexture; }
	public void setTexture(final ITexture pTexture) { this.mTexture = pTexture; }
	public int getCapacity() { return this.mCapacity; }
	public int getIndex() { return this.mIndex; }

	private void add() {
		if (this.mIndex >= this.mCapacity) { throw new IllegalStateException("This supplied pCount exceeds the capacity (" + this.mCapacity + ") of this SpriteBatch!"); }
		this.mIndex++;
	}

	/**
	 * Only counts the quad against the capacity; no vertices are written, and AndEngine's check
	 * that the region uses the batch's texture, which throws IllegalArgumentException otherwise,
	 * is left out.
	 */
	public void draw(final ITextureRegion pTextureRegion, final float pX, final float pY, final float pWidth, final float pHeight, final float pRotation, final float pRed, final float pGreen, final float pBlue, final float pAlpha) { this.add(); }
	public void draw(final ITextureRegion pTextureRegion, final float pX, final float pY, final float pWidth, final float pHeight, final float pRed, final float pGreen, final float pBlue, final float pAlpha) { this.add(); }
	public void draw(final Sprite pSprite) { this.add(); }
	/**
	 * Stops counting at the capacity, whereas AndEngine makes no capacity check here.
	 */
	public void drawWithoutChecks(final Sprite pSprite) { if (this.mIndex < this.mCapacity) { this.mIndex++; } }

	/** Ends a batch: what was drawn since the last submit becomes the batch's content. */
	public void submit() {
		this.mVertices = this.mIndex;
		this.mIndex = 0;
	}

	@Override
	public boolean contains(final float pX, final float pY) { return false; }

	@Override
	public boolean collidesWith(final org.andengine.entity.shape.IShape pOtherShape) { return false; }

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) { return false; }
}
