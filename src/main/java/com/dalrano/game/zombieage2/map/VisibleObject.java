/*
 * Plain holder for a map object's id, position and scale values, with in-place position scaling
 * and a field-by-field copy.
 */
package com.dalrano.game.zombieage2.map;

public class VisibleObject {
	private float x, y, scaleX, scaleY;
	private int id;

	public int getId() {
		return id;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setId(int i) {
		id = i;
	}

	public void setX(float i) {
		x = i;
	}

	public void setY(float i) {
		y = i;
	}

	public void setScaleX(float i) {
		scaleX = i;
	}

	public void setScaleY(float i) {
		scaleY = i;
	}

	/**
	 * Moves only the position; scaleX and scaleY stay as loaded, e.g. x 10 and y 4 with scale 1.5
	 * become 15 and 6.
	 */
	public void scale(float scale) {
		x *= scale;
		y *= scale;
	}

	public void copyFrom(VisibleObject o) {
		this.setId(o.getId());
		this.setX(o.getX());
		this.setY(o.getY());
		this.setScaleX(o.getScaleX());
		this.setScaleY(o.getScaleY());

	}
}
