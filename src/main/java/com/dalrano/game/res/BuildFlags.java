/*
 * Holds one compile-time boolean constant fixed at true; the class has no other state.
 */
package com.dalrano.game.res;

/**
 * Special Flags
 */
public final class BuildFlags
{
	public static final boolean enabled = true;

	public BuildFlags()
	{

	}
}
