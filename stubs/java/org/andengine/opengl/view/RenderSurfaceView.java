// Stand-in for AndEngine (org.andengine): the game's view. Renders nothing; sizes itself through the resolution policy and hands its touches to the engine.
package org.andengine.opengl.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.andengine.engine.Engine;

public class RenderSurfaceView extends GLSurfaceView {
	private Engine mEngine;
	private IRendererListener mRendererListener;

	public RenderSurfaceView(final Context pContext) { super(pContext); }

	/**
	 * Only stores both; AndEngine wraps them in a renderer and starts the GL thread, so this
	 * listener is never called here.
	 */
	public void setRenderer(final Engine pEngine, final IRendererListener pRendererListener) {
		this.mEngine = pEngine;
		this.mRendererListener = pRendererListener;
	}

	@Override
	protected void onMeasure(final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
		if (this.mEngine != null && this.mEngine.getEngineOptions().getResolutionPolicy() != null && !this.isInEditMode()) {
			this.mEngine.getEngineOptions().getResolutionPolicy().onMeasure(this, pWidthMeasureSpec, pHeightMeasureSpec);
		} else {
			super.onMeasure(pWidthMeasureSpec, pHeightMeasureSpec);
		}
	}

	public void setMeasuredDimensionProxy(final int pMeasuredWidth, final int pMeasuredHeight) {
		this.setMeasuredDimension(pMeasuredWidth, pMeasuredHeight);
	}

	@Override
	protected void onSizeChanged(final int pWidth, final int pHeight, final int pOldWidth, final int pOldHeight) {
		super.onSizeChanged(pWidth, pHeight, pOldWidth, pOldHeight);
		if (this.mEngine != null) { this.mEngine.setSurfaceSize(pWidth, pHeight); }
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pMotionEvent) {
		return this.mEngine != null ? this.mEngine.onTouch(this, pMotionEvent) : super.onTouchEvent(pMotionEvent);
	}

	// No GL thread is ever started, so the GLSurfaceView pause/resume (which would need one) do nothing here.
	@Override
	public void onResume() { }

	@Override
	public void onPause() { }

	@Override
	public void surfaceCreated(final SurfaceHolder pHolder) { }

	@Override
	public void surfaceChanged(final SurfaceHolder pHolder, final int pFormat, final int pWidth, final int pHeight) { }

	@Override
	public void surfaceDestroyed(final SurfaceHolder pHolder) { }

	@Override
	public void surfaceRedrawNeeded(final SurfaceHolder pHolder) { }

	/**
	 * The callback runs at once because no frame is drawn; GLSurfaceView runs it only after its GL
	 * thread finishes a frame.
	 */
	@Override
	public void surfaceRedrawNeededAsync(final SurfaceHolder pHolder, final Runnable pFinishDrawing) { pFinishDrawing.run(); }
}
