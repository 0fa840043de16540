// Stand-in for AndEngine (org.andengine): camera rectangle in scene coordinates plus the surface size it maps to.
package org.andengine.engine.camera;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

public class Camera implements IUpdateHandler {
	protected float mXMin, mXMax, mYMin, mYMax;
	protected int mSurfaceX, mSurfaceY, mSurfaceWidth, mSurfaceHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) { this.set(pX, pY, pX + pWidth, pY + pHeight); }

	public void set(final float pXMin, final float pYMin, final float pXMax, final float pYMax) {
		this.mXMin = pXMin; this.mYMin = pYMin; this.mXMax = pXMax; this.mYMax = pYMax;
	}

	public float getXMin() { return this.mXMin; }
	public float getXMax() { return this.mXMax; }
	public float getYMin() { return this.mYMin; }
	public float getYMax() { return this.mYMax; }
	public void setXMin(final float pXMin) { this.mXMin = pXMin; }
	public void setXMax(final float pXMax) { this.mXMax = pXMax; }
	public void setYMin(final float pYMin) { this.mYMin = pYMin; }
	public void setYMax(final float pYMax) { this.mYMax = pYMax; }
	public float getWidth() { return this.mXMax - this.mXMin; }
	public float getHeight() { return this.mYMax - this.mYMin; }
	public float getCenterX() { return (this.mXMin + this.mXMax) * 0.5f; }
	public float getCenterY() { return (this.mYMin + this.mYMax) * 0.5f; }

	public void setCenter(final float pCenterX, final float pCenterY) {
		final float dx = pCenterX - this.getCenterX(), dy = pCenterY - this.getCenterY();
		this.mXMin += dx; this.mXMax += dx; this.mYMin += dy; this.mYMax += dy;
	}

	public void offsetCenter(final float pX, final float pY) { this.setCenter(this.getCenterX() + pX, this.getCenterY() + pY); }

	public int getSurfaceX() { return this.mSurfaceX; }
	public int getSurfaceY() { return this.mSurfaceY; }
	public int getSurfaceWidth() { return this.mSurfaceWidth; }
	public int getSurfaceHeight() { return this.mSurfaceHeight; }

	public void setSurfaceSize(final int pSurfaceX, final int pSurfaceY, final int pSurfaceWidth, final int pSurfaceHeight) {
		this.mSurfaceX = pSurfaceX; this.mSurfaceY = pSurfaceY; this.mSurfaceWidth = pSurfaceWidth; this.mSurfaceHeight = pSurfaceHeight;
	}

	public boolean isRectangularShapeVisible(final float pX, final float pY, final float pWidth, final float pHeight) {
		return pX + pWidth >= this.mXMin && pX <= this.mXMax && pY + pHeight >= this.mYMin && pY <= this.mYMax;
	}

	/** Surface (view pixel) coordinates to scene coordinates. */
	public void convertSurfaceToSceneTouchEvent(final TouchEvent pSurfaceTouchEvent, final int pSurfaceWidth, final int pSurfaceHeight) {
		final float rx = pSurfaceWidth > 0 ? pSurfaceTouchEvent.getX() / pSurfaceWidth : 0;
		final float ry = pSurfaceHeight > 0 ? pSurfaceTouchEvent.getY() / pSurfaceHeight : 0;
		pSurfaceTouchEvent.set(this.mXMin + rx * this.getWidth(), this.mYMin + ry * this.getHeight());
	}

	public void convertSceneToCameraSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		pSceneTouchEvent.set(pSceneTouchEvent.getX() - this.mXMin, pSceneTouchEvent.getY() - this.mYMin);
	}

	public void convertCameraSceneToSceneTouchEvent(final TouchEvent pCameraSceneTouchEvent) {
		pCameraSceneTouchEvent.set(pCameraSceneTouchEvent.getX() + this.mXMin, pCameraSceneTouchEvent.getY() + this.mYMin);
	}

	/**
	 * Both are empty here, while AndEngine's Camera loads an orthographic projection of its bounds
	 * into the GL state in them.
	 */
	public void onApplyCameraSceneMatrix(final GLState pGLState) { }
	public void onApplySceneMatrix(final GLState pGLState) { }

	/**
	 * This does nothing, while AndEngine's Camera updates its HUD and moves towards its chase
	 * entity here; this stub has neither.
	 */
	@Override
	public void onUpdate(final float pSecondsElapsed) { }

	@Override
	public void reset() { }
}
