// Stand-in for AndEngine (org.andengine): the view keeps the given aspect ratio inside the space it is given.
package org.andengine.engine.options.resolutionpolicy;

import android.view.View.MeasureSpec;

import org.andengine.opengl.view.RenderSurfaceView;

public class RatioResolutionPolicy implements IResolutionPolicy {
	private final float mRatio;

	public RatioResolutionPolicy(final float pRatio) { this.mRatio = pRatio; }
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) { this.mRatio = pWidthRatio / pHeightRatio; }

	@Override
	public void onMeasure(final RenderSurfaceView pRenderSurfaceView, final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
		// Any measure-spec mode is accepted, while AndEngine's resolution policies throw unless
		// both specs are EXACTLY.
		final int specWidth = MeasureSpec.getSize(pWidthMeasureSpec);
		final int specHeight = MeasureSpec.getSize(pHeightMeasureSpec);
		int width, height;
		if (specHeight > 0 && (float) specWidth / specHeight < this.mRatio) {
			width = specWidth;
			height = Math.round(specWidth / this.mRatio);
		} else {
			height = specHeight;
			width = Math.round(specHeight * this.mRatio);
		}
		pRenderSurfaceView.setMeasuredDimensionProxy(width, height);
	}
}
