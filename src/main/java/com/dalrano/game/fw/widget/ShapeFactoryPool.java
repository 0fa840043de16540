/*
 * Pool that builds each new object by calling back into its owning ShapePool, so every new shape
 * comes from the owner's createShape.
 */
package com.dalrano.game.fw.widget;

import com.badlogic.gdx.utils.Pool;

import org.andengine.entity.shape.RectangularShape;

class ShapeFactoryPool extends Pool
{
	final ShapePool owner;
	
	ShapeFactoryPool(ShapePool owner)
	{
		super();
		this.owner = owner;
	}
	
	@Override
	protected Object newObject()
	{
		return createShape();
	}
	
	protected RectangularShape createShape()
	{
		return owner.createShape();
	}
}
