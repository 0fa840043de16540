/*
 * Scene drawn with its camera's camera-scene matrix, so its contents are laid out in camera
 * coordinates. Touch events are converted into camera coordinates before normal handling and
 * converted back if nothing handles them; touches for a CameraScene child are converted to scene
 * coordinates for that child and restored afterwards. Centering helpers position a shape inside
 * the camera's width and height.
 */
package com.dalrano.game.fw.scene;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

public class CameraBoundScene extends BaseScene {

	
	
	/** The camera to which the scene will be positioned/computed. */
	protected Camera camera;
	
	public CameraBoundScene(int id, Camera c) {
		super(id);
		setCamera(c);
	}

	public Camera getCamera() {
		return camera;
	}

	public void setCamera(Camera camera) {
		this.camera = camera;
	}
	
	// --- TOUCH --- //
	@Override
	public boolean onSceneTouchEvent(final TouchEvent sceneTouchEvent) {
		final Camera camera = this.camera;

		// With no camera set, this scene never handles a touch.
		if(camera != null) {
			camera.convertSceneToCameraSceneTouchEvent(sceneTouchEvent);
			if(super.onSceneTouchEvent(sceneTouchEvent)) {
				return true;
			} 
			// Restoring the coordinates lets the next receiver see the event as it arrived.
			camera.convertCameraSceneToSceneTouchEvent(sceneTouchEvent);
		}
		return false;
	}

	@Override
	protected boolean onChildSceneTouchEvent(final TouchEvent touchEvent) {
		Scene child = this.mChildScene;
		final Camera camera = this.camera;
		if(child instanceof CameraScene) {
			camera.convertCameraSceneToSceneTouchEvent(touchEvent);
			final boolean handled = super.onChildSceneTouchEvent(touchEvent);
			camera.convertSceneToCameraSceneTouchEvent(touchEvent);
			return handled;
		} 
		return super.onChildSceneTouchEvent(touchEvent);
			
	}

	
	
	// --- RENDER --- //
	@Override
	protected void onApplyMatrix(final GLState pGLState, final Camera pCamera) {
		this.camera.onApplyCameraSceneMatrix(pGLState);
	}
	
	public void centerOnCamera(IAreaShape shape){
		// With an 800-wide camera and a 200-wide shape, x = (800 - 200) * 0.5 = 300.
		float targetX = (camera.getWidth() -shape.getWidth())*0.5f;
		float targetY = (camera.getHeight() -shape.getHeight())*0.5f;
		shape.setPosition(targetX, targetY);
	}
	
	
	public void centerHorizontally(IAreaShape shape){
		float targetX = (camera.getWidth() -shape.getWidth())*0.5f;		
		shape.setPosition(targetX, shape.getY());
	}
	public void centerVertically(IAreaShape shape){
		float targetY = (camera.getHeight() -shape.getHeight())*0.5f;		
		shape.setPosition(shape.getX(), targetY);
	}

}
