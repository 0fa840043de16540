/*
 * Contract for widgets that show a data object and report size and hits.
 */
package com.dalrano.game.zombieage2.widget;

public interface Bindable {
	
	void bind(Object dataObject);
	
	boolean contains(float pX, float pY);
	
	float getWidth();
	
	float getHeight();
}
