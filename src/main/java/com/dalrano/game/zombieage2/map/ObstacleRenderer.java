/*
 * Draws the map's foreground objects, repeated every loopWidth across the camera. It uses
 * MapRender's map, sprites and loopWidth, and draws nothing until a map with a foreground is
 * loaded.
 */
package com.dalrano.game.zombieage2.map;

import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BaseSprite;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.opengl.util.GLState;

class ObstacleRenderer extends Entity {

	final MapRender owner;
	
	ObstacleRenderer(MapRender mapRender) {
		super();
		owner = mapRender;
	}
	
	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera) {
		if (owner.map == null || owner.map.getForeground() == null) {
			return;
		}
		pGLState.pushModelViewGLMatrix();
		float minX = pCamera.getCenterX() - 0.5f * pCamera.getWidth();
		float maxX = pCamera.getCenterX() + 0.5f * pCamera.getWidth();
		
		// This translation and the minus minX in setPosition cancel out, so each sprite lands at
		// x.
		pGLState.translateModelViewGLMatrixf(minX, 0, 0);
		
		ArrayList<VisibleObject> list = owner.map.getForeground().getObjects();
		// The first copy starts at the multiple of loopWidth at or below minX. For example, minX
		// 2500 with loopWidth 1100 gives 2200.
		float fx = MathUtils.floor(minX / owner.loopWidth) * owner.loopWidth;
		while (fx < maxX) { 
			for (int j = 0; j < list.size(); j++) {
				VisibleObject vo = list.get(j);
				BaseSprite sp = owner.sprites.get(vo.getId());
				float width = sp.getWidth() * vo.getScaleX();
				float x = vo.getX() + fx;
				if (!(x < minX - width) && !(x > maxX)) {
					sp.setPosition(x - minX, RGame.CAMERA_HEIGHT + vo.getY());
					// These sprites are the same objects MapRender draws, so position and scale
					// are set again before every draw.
					sp.setScale(vo.getScaleX(), vo.getScaleY());
					sp.onDraw(pGLState, pCamera);
				}
			}
			// The next copy starts one loopWidth after the current one.
			fx += owner.loopWidth;
		}
		pGLState.popModelViewGLMatrix();
	}
}
