/*
 * An invisible full-size rectangle that takes scene touches for a carousel and passes each one to
 * its handleTouch while the carousel is visible. While the carousel is hidden it returns false,
 * leaving the event unhandled.
 */
package com.dalrano.game.fw.widget;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

@SuppressWarnings("rawtypes")
class CarouselTouchArea extends Rectangle {
	final ShapeCarousel carousel;

	CarouselTouchArea(ShapeCarousel carousel, float x, float y, float w, float h, VertexBufferObjectManager vbo) {
		super(x, y, w, h, vbo);
		this.carousel = carousel;
	}

	@Override
	public boolean onAreaTouched(TouchEvent e, final float localX, final float localY) {
		if (carousel.isVisible()) {
			carousel.handleTouch(e);
			return true;
		} else
			return false;
	}

}
