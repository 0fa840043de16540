/*
 * Keeps an ordered list of widgets backed by a recycling pool. Subclasses supply create for new
 * widgets and fill to bind a widget to an index. obtainAt grows the list one widget at a time,
 * while resize sets an exact count, refills every kept slot and notifies onChanged.
 */
package com.dalrano.game.zombieage2.utils;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.fw.widget.Indexable;
import com.dalrano.game.framework.util.GameUtils;
import com.dalrano.game.zombieage2.widget.BaseWidget;

import org.andengine.util.call.Callback;

public abstract class ZombiePool<T extends BaseWidget> implements Indexable{
	protected int size = 1;
	protected Array<T> items = new Array<T>();
	protected Pool<T> pool;
	protected Callback<Void> onChanged;
	
	public ZombiePool(int size) {
		this();
		this.size = size;
		
	}
	
	public ZombiePool() {
		super();
		// The size constructor chains here, so every instance gets its pool.
		pool = new ItemPool(this);
	}
	
	@Override
	public Object get(int i) {
		return obtainAt(i);
	}
	
	public T obtainAt(int i) {
		T item = null;
		// An index at or past the end appends one new pooled widget and fills it for i; an index
		// inside the list only makes its widget visible again, without refilling it.
		if (i >= items.size) {
			item = pool.obtain();
			items.add(item);
			GameUtils.setEntityVisible(item,true);
			fill(item,i);
		}
		else {
			item = items.get(i);
			GameUtils.setEntityVisible(item,true);
		}
		
		return item;
	}
	
	protected abstract T create();

	public void resize(int size) {
		this.size = size;
		int currentSize = items.size;
		for (int i = 0; i < size; i++) {
			if (i >= currentSize) {
				T item = pool.obtain();
				fill(item,i);
				items.add(item);
			}
			else {
				T item = items.get(i);
				fill(item,i);
			}
		}
		
		// Trims from the tail so removeIndex never shifts a slot still to be removed; each dropped
		// widget is hidden and returned to the pool.
		for (int i = currentSize - 1; i >= size; i--) {
			T popItem = items.removeIndex(i);
			if (popItem != null) {
				GameUtils.setEntityVisible(popItem,false);
				pool.free(popItem);
			}
		}
		
		if (onChanged != null) {
			onChanged.onCallback(null);
		}
	}
	
	protected abstract void fill(T item, int i);

	public Array<T> getItems() {
		return items;
	}

	@Override
	public int size() {
		return size;
	}
	
	public void setCallback(Callback<Void> callback) {
		this.onChanged = callback;
	}

	public void add2(T item) {
		items.add(item);
	}
}
