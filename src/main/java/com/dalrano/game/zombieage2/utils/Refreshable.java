/*
 * Declares two no-argument hooks, refresh and reset, for implementers to define.
 */
package com.dalrano.game.zombieage2.utils;

public interface Refreshable {
	public void refresh();
	
	public void reset();
}
