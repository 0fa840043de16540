/*
 * Wraps an AndEngine Sprite so its texture region can be replaced at runtime. The constructors
 * pass their arguments straight to Sprite. After that, each swap sets the new region, resizes the
 * sprite to it and then rebuilds the texture coordinates, in that order.
 */
package com.dalrano.game.fw.sprite;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Sprite whose texture region can be swapped; the sprite takes the size of the new region. All the
 * swap methods end in setTextureRegion, so a subclass overrides that one.
 */
public class BaseSprite extends Sprite
{
	public BaseSprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
	}

	public BaseSprite(ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(0, 0, pTextureRegion, pVertexBufferObjectManager);
	}

	/**
	 * The explicit width and height hold only until the first region swap, which resizes the
	 * sprite to the region.
	 */
	public BaseSprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
	}

	public BaseSprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, ShaderProgram pShaderProgram)
	{
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager, pShaderProgram);
	}

	public void setTextureRegion(ITextureRegion pTextureRegion)
	{
		mTextureRegion = pTextureRegion;
		// The region must be non-null; a 64x32 region makes the sprite 64x32.
		setSize(pTextureRegion.getWidth(), pTextureRegion.getHeight());
		// Without this, the vertex buffer keeps the previous region's texture coordinates.
		onUpdateTextureCoordinates();
	}

	public void setRegion(ITextureRegion pTextureRegion)
	{
		setTextureRegion(pTextureRegion);
	}

	public void changeTexture(ITextureRegion pTextureRegion)
	{
		setTextureRegion(pTextureRegion);
	}

	public void changeTextureRegion(ITextureRegion pTextureRegion)
	{
		setTextureRegion(pTextureRegion);
	}

	public void setTexture(ITextureRegion pTextureRegion)
	{
		setTextureRegion(pTextureRegion);
	}

	@Override
	public void onDraw(GLState pGLState, Camera pCamera)
	{
		// Drawing is unchanged from Sprite.
		super.onDraw(pGLState, pCamera);
	}
}
