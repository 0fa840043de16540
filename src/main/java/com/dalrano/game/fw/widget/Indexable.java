/*
 * Indexed read access: a count from size and elements by position.
 */
package com.dalrano.game.fw.widget;

public interface Indexable<T>
{
	public int size();
	public T get (int index);
}
