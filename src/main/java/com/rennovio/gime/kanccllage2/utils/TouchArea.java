/*
 * Invisible rectangle over the grid's viewport that takes scene touches and forwards them to the
 * grid's onTouch.
 */
package com.rennovio.gime.kanccllage2.utils;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class TouchArea extends Rectangle {
    final PagedGrid owner;

    TouchArea(PagedGrid owner, float x, float y, float width, float height, VertexBufferObjectManager vbo) {
        super(x, y, width, height, vbo);
        this.owner = owner;
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, float localX, float localY) {
        if(this.owner.isVisible()) {
            this.owner.onTouch(event);
            return true;
        } else {
            return false;
        }
    }
}
