/*
 * Orders widgets by ascending x. The float difference is truncated, so widgets less than one unit
 * apart compare as equal.
 */
package com.dalrano.game.zombieage2.utils;

import com.dalrano.game.zombieage2.widget.BaseWidget;

import java.util.Comparator;

class XComparator implements Comparator<BaseWidget> {
	final SlidingGallery gallery;
	XComparator(SlidingGallery gallery) {
		this.gallery = gallery;
	}
	@Override
	public int compare(BaseWidget arg0, BaseWidget arg1) {
		return compareByX(arg0, arg1);
	}
	
	public int compareByX(BaseWidget a, BaseWidget b) {
		return (int) (a.getX() - b.getX());
	}
}
