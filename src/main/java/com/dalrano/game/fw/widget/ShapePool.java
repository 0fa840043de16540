package com.dalrano.game.fw.widget;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import org.andengine.entity.shape.RectangularShape;

import com.dalrano.game.framework.util.GameUtils;

/**
 * Keeps a list of shapes in use, backed by a pool, so they can be reused instead of recreated.
 */
public abstract class ShapePool<T extends RectangularShape> implements Indexable
{
	protected Pool<T> pool; //! Pool of unused shapes to draw from.
	protected Array<T> shapes; //! The shapes currently in use.
	/**
	 * count is what size reports; it can differ from shapes.size until setCount is called.
	 */
	protected int count = 1;

	@Override
	public Object get(int index)
	{
		return obtainShape(index);
	}
	protected abstract T createShape();
	
	public ShapePool(int capacity)
	{
		this();
		count = capacity;
	}
	
	public ShapePool()
	{       
		shapes = new Array<T>();
		pool = new ShapeFactoryPool(this);
	}

	protected abstract void initShape(T shape, int index);

	public T obtainShape(int index)
	{
		T shape = null;
		// Only one shape is added per call, so an index beyond shapes.size still returns a shape
		// stored at the end of the list.
		if (index >= shapes.size)
		{
			// Not enough shapes in use yet: take one from the pool and add it to the list.
			shape = pool.obtain();
			shapes.add(shape);
			GameUtils.setEntityVisible(shape, true);
			initShape(shape, index);
		}
		else
		{
			// Reuse a shape already in the list
			shape = shapes.get(index);
			GameUtils.setEntityVisible(shape, true);
		}

		return shape;
	}
	
	/**
	 * Grows the list to count with pooled shapes, or hides and frees the extras from the end.
	 */
	public void setCount(int count)
	{
		this.count = count;
		
		int oldCount = shapes.size;
		
		for (int i=0; i<count; i++)
		{
			if (i>=oldCount)
			{
				T shape = pool.obtain();
				initShape(shape, i);
				shapes.add(shape);
			}
		}
		for (int i=oldCount-1; i>=this.count; i--)
		{
			T s = shapes.removeIndex(i);
			if (s != null)
			{
				GameUtils.setEntityVisible(s, false);
				pool.free(s);
			}
		}
	}

	public Array<T> getShapes()
	{
		return shapes;
	}

	@Override
	public int size()
	{
		return count;
	}
}
