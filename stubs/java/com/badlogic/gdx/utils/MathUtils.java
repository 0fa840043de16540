// Stand-in for libGDX's MathUtils under the package the project imports (com.badlogic.gdx.utils); hands on to com.badlogic.gdx.math.MathUtils.
package com.badlogic.gdx.utils;

public final class MathUtils {
	public static final float degreesToRadians = com.badlogic.gdx.math.MathUtils.degreesToRadians;
	public static final float radiansToDegrees = com.badlogic.gdx.math.MathUtils.radiansToDegrees;

	private MathUtils() {
	}

	/** A random int in [start, end], both inclusive. */
	public static int random(final int start, final int end) {
		return com.badlogic.gdx.math.MathUtils.random(start, end);
	}

	/** A random float in [start, end). */
	public static float random(final float start, final float end) {
		return com.badlogic.gdx.math.MathUtils.random(start, end);
	}

	/** A random int in [0, range], both inclusive. */
	public static int random(final int range) {
		return com.badlogic.gdx.math.MathUtils.random(range);
	}

	public static boolean randomBoolean() {
		return com.badlogic.gdx.math.MathUtils.randomBoolean();
	}

	public static float atan2(final float y, final float x) {
		return com.badlogic.gdx.math.MathUtils.atan2(y, x);
	}

	public static float sin(final float radians) {
		return com.badlogic.gdx.math.MathUtils.sin(radians);
	}

	public static float cos(final float radians) {
		return com.badlogic.gdx.math.MathUtils.cos(radians);
	}

	public static float sinDeg(final float degrees) {
		return com.badlogic.gdx.math.MathUtils.sinDeg(degrees);
	}

	public static float cosDeg(final float degrees) {
		return com.badlogic.gdx.math.MathUtils.cosDeg(degrees);
	}

	public static int floor(final float value) {
		return com.badlogic.gdx.math.MathUtils.floor(value);
	}

	public static int ceil(final float value) {
		return com.badlogic.gdx.math.MathUtils.ceil(value);
	}
}
