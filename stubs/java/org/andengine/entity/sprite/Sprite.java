// Stand-in for AndEngine (org.andengine): textured rectangle; keeps its region and flip flags.
package org.andengine.entity.sprite;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.vbo.ISpriteVertexBufferObject;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributesBuilder;

public class Sprite extends RectangularShape {
	public static final VertexBufferObjectAttributes VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT = new VertexBufferObjectAttributesBuilder(3)
			.add(0, "a_position", 2, 0x1406, false)
			.add(1, "a_color", 4, 0x1401, true)
			.add(3, "a_textureCoordinates", 2, 0x1406, false)
			.build();

	protected ITextureRegion mTextureRegion;
	protected ISpriteVertexBufferObject mSpriteVertexBufferObject;
	protected boolean mFlippedVertical;
	protected boolean mFlippedHorizontal;

	public Sprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pVertexBufferObjectManager, (ShaderProgram) null);
	}

	public Sprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final ShaderProgram pShaderProgram) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pVertexBufferObjectManager, pShaderProgram);
	}

	/**
	 * The draw type is ignored; AndEngine builds the sprite's vertex buffer object with it.
	 */
	public Sprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final DrawType pDrawType) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pVertexBufferObjectManager, (ShaderProgram) null);
	}

	public Sprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager, (ShaderProgram) null);
	}

	public Sprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final DrawType pDrawType) {
		this(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager, (ShaderProgram) null);
	}

	/**
	 * No sprite vertex buffer object is made here, so getVertexBufferObject gives null for sprites
	 * built this way; AndEngine creates one through the manager.
	 */
	public Sprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final ShaderProgram pShaderProgram) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager, pShaderProgram);
		this.mTextureRegion = pTextureRegion;
		this.setBlendingEnabled(true);
		this.initBlendFunction(pTextureRegion);
	}

	public Sprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final ISpriteVertexBufferObject pSpriteVertexBufferObject) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pSpriteVertexBufferObject, null);
	}

	public Sprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITextureRegion pTextureRegion, final ISpriteVertexBufferObject pSpriteVertexBufferObject) {
		this(pX, pY, pWidth, pHeight, pTextureRegion, pSpriteVertexBufferObject, null);
	}

	public Sprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITextureRegion pTextureRegion, final ISpriteVertexBufferObject pSpriteVertexBufferObject, final ShaderProgram pShaderProgram) {
		super(pX, pY, pWidth, pHeight, pSpriteVertexBufferObject == null ? null : pSpriteVertexBufferObject.getVertexBufferObjectManager(), pShaderProgram);
		this.mTextureRegion = pTextureRegion;
		this.mSpriteVertexBufferObject = pSpriteVertexBufferObject;
		this.setBlendingEnabled(true);
		this.initBlendFunction(pTextureRegion);
	}

	public ITextureRegion getTextureRegion() { return this.mTextureRegion; }
	public ISpriteVertexBufferObject getVertexBufferObject() { return this.mSpriteVertexBufferObject; }

	public boolean isFlippedHorizontal() { return this.mFlippedHorizontal; }
	public void setFlippedHorizontal(final boolean pFlippedHorizontal) {
		if (this.mFlippedHorizontal != pFlippedHorizontal) { this.mFlippedHorizontal = pFlippedHorizontal; this.onUpdateTextureCoordinates(); }
	}
	public boolean isFlippedVertical() { return this.mFlippedVertical; }
	public void setFlippedVertical(final boolean pFlippedVertical) {
		if (this.mFlippedVertical != pFlippedVertical) { this.mFlippedVertical = pFlippedVertical; this.onUpdateTextureCoordinates(); }
	}

	/**
	 * Empty here, so flipping changes only the flags; AndEngine rewrites the texture coordinates
	 * in the vertex buffer.
	 */
	protected void onUpdateTextureCoordinates() { }

	@Override
	public void reset() {
		super.reset();
		this.initBlendFunction(this.mTextureRegion);
	}

	/**
	 * All three draw steps are empty, so a sprite never renders here; AndEngine binds the texture
	 * and draws the quad.
	 */
	@Override
	protected void preDraw(final GLState pGLState, final Camera pCamera) { }

	@Override
	protected void draw(final GLState pGLState, final Camera pCamera) { }

	@Override
	protected void postDraw(final GLState pGLState, final Camera pCamera) { }
}
