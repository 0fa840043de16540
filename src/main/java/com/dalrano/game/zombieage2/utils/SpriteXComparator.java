/*
 * Sorts BaseWidget objects by descending x, e.g. x 30 before x 10, because compareByX returns
 * rhs.x minus lhs.x cast to int; gaps under 1, such as 10.2 and 10.9, compare equal.
 */
package com.dalrano.game.zombieage2.utils;

import com.dalrano.game.zombieage2.widget.BaseWidget;

import java.util.Comparator;

class SpriteXComparator implements Comparator
{
	final SlidingGallery gallery;

	SpriteXComparator(SlidingGallery gallery)
	{
		this.gallery = gallery;
	}
	@Override
	public int compare(Object lhs, Object rhs)
	{
		return compareByX((BaseWidget)lhs, (BaseWidget)rhs);
	}
	
	public int compareByX(BaseWidget lhs, BaseWidget rhs)
	{
    	return (int)(-lhs.getX() + rhs.getX());
    }

}
