package com.dalrano.game.fw.sprite;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Effect sprite that turns about its centre on every update, by its rotation speed in degrees per
 * second.
 */
public class ExplosionSprite extends BaseSprite
{
	private float rotationSpeed;

	public ExplosionSprite(ITextureRegion region, VertexBufferObjectManager vbom)
	{
		super(region, vbom);
	}

	public void setRotationSpeed(float degreesPerSecond)
	{
		rotationSpeed = degreesPerSecond;
	}

	public void setSpin(float degreesPerSecond)
	{
		setRotationSpeed(degreesPerSecond);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{
		super.onManagedUpdate(pSecondsElapsed);
		// Rotation keeps growing past 360 with no wrap; at 90 degrees per second a 1/60 s update
		// turns 1.5 degrees.
		setRotation(getRotation() + rotationSpeed * pSecondsElapsed);
	}
}
