// Stand-in for AndEngine (org.andengine): base of drawable entities: blend settings, shader and vertex buffer manager (kept, never used for drawing).
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Shape extends Entity implements IShape {
	public static final int BLENDFUNCTION_SOURCE_DEFAULT = 0x0302; // GL_SRC_ALPHA
	public static final int BLENDFUNCTION_DESTINATION_DEFAULT = 0x0303; // GL_ONE_MINUS_SRC_ALPHA

	protected int mSourceBlendFunction = BLENDFUNCTION_SOURCE_DEFAULT;
	protected int mDestinationBlendFunction = BLENDFUNCTION_DESTINATION_DEFAULT;
	protected boolean mBlendingEnabled;
	protected ShaderProgram mShaderProgram;
	protected VertexBufferObjectManager mVertexBufferObjectManager;

	public Shape(final float pX, final float pY, final VertexBufferObjectManager pVertexBufferObjectManager, final ShaderProgram pShaderProgram) {
		super(pX, pY);
		this.mVertexBufferObjectManager = pVertexBufferObjectManager;
		this.mShaderProgram = pShaderProgram;
	}

	@Override public boolean isBlendingEnabled() { return this.mBlendingEnabled; }
	@Override public void setBlendingEnabled(final boolean pBlendingEnabled) { this.mBlendingEnabled = pBlendingEnabled; }
	@Override public int getSourceBlendFunction() { return this.mSourceBlendFunction; }
	@Override public int getDestinationBlendFunction() { return this.mDestinationBlendFunction; }

	@Override
	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
		this.mSourceBlendFunction = pSourceBlendFunction;
		this.mDestinationBlendFunction = pDestinationBlendFunction;
	}

	@Override public VertexBufferObjectManager getVertexBufferObjectManager() { return this.mVertexBufferObjectManager; }
	@Override public ShaderProgram getShaderProgram() { return this.mShaderProgram; }
	@Override public void setShaderProgram(final ShaderProgram pShaderProgram) { this.mShaderProgram = pShaderProgram; }

	/** Premultiplied-alpha textures would change the blend function; nothing is drawn here, so it stays as it is. */
	protected void initBlendFunction(final ITextureRegion pTextureRegion) { }

	/**
	 * Empty here; in AndEngine this is abstract and each shape rebuilds its vertex data, so the
	 * size setters in this stub change only the fields.
	 */
	protected void onUpdateVertices() { }

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) { return false; }

	@Override
	public void reset() {
		super.reset();
		this.mSourceBlendFunction = BLENDFUNCTION_SOURCE_DEFAULT;
		this.mDestinationBlendFunction = BLENDFUNCTION_DESTINATION_DEFAULT;
	}
}
