// Stand-in for AndEngine (org.andengine): GL state holder; keeps flags and matrix-stack depths, makes no GL call.
package org.andengine.opengl.util;

public class GLState {
	private boolean mBlendEnabled;
	private boolean mDitherEnabled = true;
	private boolean mScissorTestEnabled;
	private int mModelViewDepth;
	private int mProjectionDepth;

	/** Each enable/disable returns whether the flag was set before, as AndEngine does. */
	public boolean enableBlend() {
		return this.setBlendEnabled(true);
	}

	public boolean disableBlend() {
		return this.setBlendEnabled(false);
	}

	public boolean setBlendEnabled(final boolean pEnabled) {
		final boolean before = this.mBlendEnabled;
		this.mBlendEnabled = pEnabled;
		return before;
	}

	public boolean enableDither() {
		final boolean before = this.mDitherEnabled;
		this.mDitherEnabled = true;
		return before;
	}

	public boolean enableScissorTest() {
		return this.setScissorTestEnabled(true);
	}

	public boolean disableScissorTest() {
		return this.setScissorTestEnabled(false);
	}

	public boolean setScissorTestEnabled(final boolean pEnabled) {
		final boolean before = this.mScissorTestEnabled;
		this.mScissorTestEnabled = pEnabled;
		return before;
	}

	/**
	 * Empty here; AndEngine passes the modes to glBlendFunc.
	 */
	public void blendFunction(final int pSourceBlendMode, final int pDestinationBlendMode) {
	}

	public void pushModelViewGLMatrix() {
		this.mModelViewDepth++;
	}

	/**
	 * The depth can go negative here; AndEngine's matrix stack throws on underflow.
	 */
	public void popModelViewGLMatrix() {
		this.mModelViewDepth--;
	}

	public void pushProjectionGLMatrix() {
		this.mProjectionDepth++;
	}

	public void popProjectionGLMatrix() {
		this.mProjectionDepth--;
	}

	public void loadModelViewGLMatrixIdentity() {
	}

	public void translateModelViewGLMatrixf(final float pX, final float pY, final float pZ) {
	}
}
