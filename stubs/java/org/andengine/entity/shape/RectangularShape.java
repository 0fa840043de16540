// Stand-in for AndEngine (org.andengine): shape with width and height; rotation and scale centres start at its middle; hit test in its own rectangle.
package org.andengine.entity.shape;

import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.algorithm.collision.ShapeCollisionChecker;

public abstract class RectangularShape extends Shape implements IAreaShape {
	protected float mWidth;
	protected float mHeight;

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight, final VertexBufferObjectManager pVertexBufferObjectManager, final ShaderProgram pShaderProgram) {
		super(pX, pY, pVertexBufferObjectManager, pShaderProgram);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		// The centres are set directly: a subclass's overridden setters may rely on fields it sets after this.
		this.mRotationCenterX = this.mScaleCenterX = pWidth * 0.5f;
		this.mRotationCenterY = this.mScaleCenterY = pHeight * 0.5f;
	}

	@Override public float getWidth() { return this.mWidth; }
	@Override public float getHeight() { return this.mHeight; }
	@Override public float getWidthScaled() { return this.mWidth * this.mScaleX; }
	@Override public float getHeightScaled() { return this.mHeight * this.mScaleY; }
	@Override public void setWidth(final float pWidth) { this.mWidth = pWidth; this.onUpdateVertices(); }
	@Override public void setHeight(final float pHeight) { this.mHeight = pHeight; this.onUpdateVertices(); }
	@Override public void setSize(final float pWidth, final float pHeight) { this.mWidth = pWidth; this.mHeight = pHeight; this.onUpdateVertices(); }

	public void resetRotationCenter() { this.setRotationCenter(this.mWidth * 0.5f, this.mHeight * 0.5f); }
	public void resetScaleCenter() { this.setScaleCenter(this.mWidth * 0.5f, this.mHeight * 0.5f); }

	@Override public float[] getSceneCenterCoordinates() { return this.convertLocalToSceneCoordinates(this.mWidth * 0.5f, this.mHeight * 0.5f); }

	/** The four corners in scene coordinates, in order (0,0), (w,0), (w,h), (0,h). */
	public float[] getSceneVertices() {
		final float[] v = { 0, 0, this.mWidth, 0, this.mWidth, this.mHeight, 0, this.mHeight };
		this.getLocalToSceneTransformation().transform(v);
		return v;
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		return ShapeCollisionChecker.checkContains(this.getSceneVertices(), 4, pX, pY);
	}

	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		// Any shape that is not a RectangularShape, a Line included, gives false here; AndEngine
		// also checks rectangles against lines.
		if (!(pOtherShape instanceof RectangularShape)) { return false; }
		final float[] a = this.getSceneVertices(), b = ((RectangularShape) pOtherShape).getSceneVertices();
		// Only the corners, and then this shape's centre, are tested for containment; AndEngine's
		// checker also tests whether the edges cross.
		for (int i = 0; i < 8; i += 2) {
			if (ShapeCollisionChecker.checkContains(b, 4, a[i], a[i + 1]) || ShapeCollisionChecker.checkContains(a, 4, b[i], b[i + 1])) { return true; }
		}
		final float ax = (a[0] + a[4]) * 0.5f, ay = (a[1] + a[5]) * 0.5f;
		return ShapeCollisionChecker.checkContains(b, 4, ax, ay);
	}

}
