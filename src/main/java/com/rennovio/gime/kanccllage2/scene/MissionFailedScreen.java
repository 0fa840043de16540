/*
 * Overlay scene that draws a background image covering the whole camera view with a title sprite
 * over it, and keeps itself aligned with the camera every frame.
 */
package com.rennovio.gime.kanccllage2.scene;

import android.opengl.GLES20;

import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.scene.BaseScene;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;

public class MissionFailedScreen extends BaseScene implements MenuCodes {
	
	private ArrowSprite title;
	private Sprite background;
	
	public MissionFailedScreen(int pIndex) {
		super(15);
		setBackgroundEnabled(false);
		
		background = new Sprite(0f,0f, RGame.CAMERA_WIDTH, RGame.CAMERA_HEIGHT,
				TextureCache.findRegion("bg_blood.png"), RGame.vbo);
		// Standard alpha blending, so transparent parts of the background blend with whatever was
		// drawn before it.
		background.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		attachChild(background);
		
		title = new ArrowSprite(TextureCache.findRegion("t_mission_failed.png"), RGame.vbo);
		attachChild(title);
	}
	
	public MissionFailedScreen setIndex(int pIndex){
		return this;
	}
	
	@Override
	public void back() {
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		Camera cam = RGame.getContext().getCamera();
		// Same camera pinning as GameOverScreen, but children update with the engine's
		// pSecondsElapsed.
		setPosition(cam.getCenterX() - RGame.CAMERA_WIDTH*0.5f, cam.getCenterY() - RGame.CAMERA_HEIGHT*0.5f);
		super.onManagedUpdate(pSecondsElapsed);
	}
}
