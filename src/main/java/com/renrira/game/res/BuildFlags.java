/*
 * Holds a single compile-time build switch, set to true.
 */
package com.renrira.game.res;

public final class BuildFlags {
	
    public static final boolean enabled = true;
    
}
