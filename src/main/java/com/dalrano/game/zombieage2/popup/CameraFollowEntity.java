/*
 * Entity that moves itself to the camera's top-left corner every frame, so its children stay fixed
 * on screen over the LevelScene while the camera moves.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.activity.RGame;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;

class CameraFollowEntity extends Entity {

	final LevelScene owner;
	
	CameraFollowEntity(LevelScene pScene) {
		owner = pScene;
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		Camera camera = RGame.getContext().getCamera();
		// With the camera centred at (500, 300) and an 800 by 480 view, the entity sits at (100,
		// 60).
		setPosition(camera.getCenterX() - RGame.CAMERA_WIDTH * 0.5f, camera.getCenterY() - RGame.CAMERA_HEIGHT * 0.5f);
	}
	
}
