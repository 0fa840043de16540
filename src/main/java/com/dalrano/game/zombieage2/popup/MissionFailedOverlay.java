/*
 * Overlay scene that draws a full-screen blood image and a mission-failed title over the game,
 * kept aligned with the camera every frame.
 */
package com.dalrano.game.zombieage2.popup;

import android.opengl.GLES20;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.scene.BaseScene;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.framework.util.TextureCache;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;

public class MissionFailedOverlay extends BaseScene implements ObjectIds {

	private Sprite bloodBackground;
	private BaseSprite titleText;
	
	
	public MissionFailedOverlay(int pIndex)
	{
		super(15);
		setBackgroundEnabled(false);
		
		// Background
		bloodBackground = new Sprite(0, 0, RGame.CAMERA_WIDTH, RGame.CAMERA_HEIGHT, TextureCache.getRegion("bg_blood.png"), RGame.vbo);
		// Standard alpha blending lets the game show through the image's transparent parts.
		bloodBackground.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		attachChild(bloodBackground);
		
		titleText = new BaseSprite(TextureCache.getRegion("t_mission_failed.png"), RGame.vbo);
		attachChild(titleText);
	}
	
	/**
	 * Returns the same instance unchanged, so calls can be chained.
	 */
	public MissionFailedOverlay withIndex(int pIndex) {
		return this;
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		Camera camera = RGame.getContext().getCamera();
		// Positioned before super.onManagedUpdate so children update at this frame's camera
		// offset.
		setPosition(camera.getCenterX() - RGame.CAMERA_WIDTH * 0.5f, camera.getCenterY() - RGame.CAMERA_HEIGHT * 0.5f);
		super.onManagedUpdate(pSecondsElapsed);
	}
	
	@Override
	public void back() {
		
	}
	
}
