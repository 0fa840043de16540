/*
 * Draws the map's foreground objects repeated across the camera view, using the renderer's sprites
 * and tileWidth, so it depends on the renderer having loaded a map. It returns early when there is
 * no map or no foreground. Each pass draws every object offset by x, then starts the next pass at
 * the furthest right edge reached.
 */
package com.rennovio.gime.kanccllage2.map;

import com.badlogic.gdx.math.MathUtils;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.opengl.util.GLState;

class ScrollingBackground extends Entity {
	
	final MapRenderer renderer;

	ScrollingBackground(final MapRenderer renderer) {
		this.renderer = renderer;
	}
	
	@Override
	protected void onManagedDraw(final GLState pGLState, final Camera pCamera) {
		if (renderer.map == null || renderer.map.getForeground() == null) {
			return;
		}
		pGLState.pushModelViewGLMatrix();
		
		final float left = pCamera.getCenterX() - pCamera.getWidth() * 0.5f;

		final float right = pCamera.getCenterX() + pCamera.getWidth() * 0.5f;
		pGLState.translateModelViewGLMatrixf(left, 0, 0);
		
		final ArrayList<VisibleObject> objects = renderer.map.getForeground().getObjects();
		// Passes start at the multiple of tileWidth at or below the camera's left edge: left 1000
		// with tileWidth 400 starts at 800.
		float x = MathUtils.floor(left / renderer.tileWidth) * renderer.tileWidth;
		float spawnRight = 0f;
		float width;
		while (x < right) {
			for (int i = 0; i < objects.size(); i++) {
				final VisibleObject obj = objects.get(i);
				final ArrowSprite sprite = renderer.sprites.get(obj.getId());
				width = sprite.getWidth() * obj.getScaleX();
				final float objectX = obj.getX() + x;
				if (objectX >= left - width && objectX <= right) {
					// The matrix is already translated by left, so subtracting left here puts the
					// sprite at objectX in world space.
					sprite.setPosition(objectX - left, RGame.CAMERA_HEIGHT + obj.getY());
					sprite.setScale(obj.getScaleX(), obj.getScaleY());
					sprite.onDraw(pGLState, pCamera);
				}

				if (spawnRight < objectX + width) {
					spawnRight = objectX + width;
				}
			}
			// If all objects end at or before x, spawnRight does not advance and drawing stops
			// there; a tileWidth of 0 also makes the start position undefined.
			if (spawnRight <= x) {
				break;
			}
			x = spawnRight;
	
		}
	
		pGLState.popModelViewGLMatrix();
	}

}
