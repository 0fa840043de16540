/*
 * Keeps one process-wide scale factor that reads 1.0 until setScale replaces it; setScale accepts
 * any float without checking it.
 */
package com.dalrano.scale;

public class GameScale
{
	private static float scale = 1.0f;

	public static void setScale(float _scale)
	{
		scale = _scale;
	}

	public static float getScale()
	{
		return scale;
	}
}
