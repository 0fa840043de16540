/*
 * Integer constants zero, one and two used as scene state values.
 */
package com.dalrano.game.fw.scene;

public interface SceneModes {

	public static final int STATE_ONE = 1;
	public static final int STATE_ZERO = 0;
	public static final int STATE_TWO = 2;
	
	
}
