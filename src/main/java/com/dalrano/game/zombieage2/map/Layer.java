package com.dalrano.game.zombieage2.map;

import java.util.ArrayList;

/**
 * One map layer: its id, which MapRender reads as the layer type, and its objects.
 */
public class Layer<T> {
	private int id;
	private ArrayList<T> objects = new ArrayList<T>();

	public void setId(int i) {
		id = i;
	}

	/**
	 * The id given to setId, or 0 until setId is called.
	 */
	public int getType() {
		return id;
	}

	public ArrayList<T> getObjects() {
		return objects;
	}
}
