// Stand-in for AndEngine (org.andengine): scene laid out in camera coordinates rather than scene coordinates.
package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;

/**
 * Touches are mapped into and out of camera-scene coordinates as in AndEngine's CameraScene, but
 * drawing differs: this stub keeps Scene's empty onApplyMatrix and onManagedDraw, so no
 * camera-scene matrix is applied, whereas AndEngine's CameraScene applies the camera's
 * camera-scene matrix before drawing.
 */
public class CameraScene extends Scene {
	protected Camera mCamera;

	public CameraScene() { this(null); }
	public CameraScene(final Camera pCamera) { this.mCamera = pCamera; }

	public Camera getCamera() { return this.mCamera; }
	public void setCamera(final Camera pCamera) { this.mCamera = pCamera; }

	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		if (this.mCamera == null) { return false; }
		this.mCamera.convertSceneToCameraSceneTouchEvent(pSceneTouchEvent);
		if (super.onSceneTouchEvent(pSceneTouchEvent)) { return true; }
		this.mCamera.convertCameraSceneToSceneTouchEvent(pSceneTouchEvent);
		return false;
	}

	@Override
	protected boolean onChildSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		if (this.mChildScene instanceof CameraScene) {
			this.mCamera.convertCameraSceneToSceneTouchEvent(pSceneTouchEvent);
			final boolean handled = super.onChildSceneTouchEvent(pSceneTouchEvent);
			this.mCamera.convertSceneToCameraSceneTouchEvent(pSceneTouchEvent);
			return handled;
		}
		return super.onChildSceneTouchEvent(pSceneTouchEvent);
	}
}
