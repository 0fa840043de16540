/*
 * Entity that clips its children to a rectangle by setting a GL scissor box around their drawing.
 * The rectangle is given relative to the entity's own origin. applyScaledLayout can recompute the
 * rectangle from a reference size and a scale according to the alignment, unless the layout is
 * locked.
 */
package com.dalrano.game.fw.widget;

import android.opengl.GLES20;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.opengl.util.GLState;

public class ClipEntity extends Entity
{
	private int x;
	private int y;
	private int width;
	private int height;

	public static final int ANCHOR_START = 0;
	public static final int ANCHOR_END = 1;
	public static final int ALIGN_START = 0;
	public static final int ALIGN_END = 1;
	public static final int ALIGN_CENTER = 2;
	public static final int ALIGN_FILL = 3;

	protected int alignment = ALIGN_END;
	private int layoutLocked = 0;

	public ClipEntity(int x, int y, int width, int height)
	{
		super();
		setBounds(x, y, width, height);
	}

	public void setBounds(int cx, int cy, int cwidth, int cheight)
	{
		x = cx;
		y = cy;
		width = cwidth;
		height = cheight;
	}

	public void setHeight(int cheight)
	{
		height = cheight;
	}

	public void setWidth(int cwidth)
	{
		width = cwidth;
	}

	public void setX2(int cx)
	{
		x = cx;
	}

	public void setAlignment(int alignment)
	{
		this.alignment = alignment;
	}

	public void setLayoutLocked(int locked)
	{
		layoutLocked = locked;
	}

	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera)
	{
		pGLState.pushModelViewGLMatrix();
		// The previous scissor state that this returns is written back after drawing, so the
		// clipping does not carry over to entities drawn later.
		boolean scissor = pGLState.enableScissorTest();

		float abs[] = this.convertLocalToSceneCoordinates(0, 0);
		float sw = pCamera.getSurfaceWidth() / pCamera.getWidth();
		float sh = pCamera.getSurfaceHeight() / pCamera.getHeight();

		// The box is the entity's scene origin plus the stored rectangle, scaled from camera units
		// to surface pixels. y is flipped against the camera height because GL counts scissor rows
		// from the bottom.
		GLES20.glScissor((int)((x + abs[0]) * sw), (int)((pCamera.getHeight() - abs[1] - y - height) * sh), (int)(width * sw), (int)(height * sh));

		super.onManagedDraw(pGLState, pCamera);

		pGLState.setScissorTestEnabled(scissor);
		pGLState.popModelViewGLMatrix();
	}

	public void applyScaledLayout(float scale, int refWidth, int refHeight)
	{
		// With a reference of 800x480 and scale 0.5, w is 400 and h is 240, so ALIGN_END gives x
		// 400, y 0, width 400, height 480. Any nonzero lock or an unknown alignment leaves the
		// rectangle unchanged.
		int w = (int)(refWidth * scale);
		int h = (int)(refHeight * scale);

		switch (alignment)
		{
		case ALIGN_START:
			if (layoutLocked == 0)
			{
				x = 0;
				y = refHeight - h;
				width = refWidth;
				height = h;
			}
			break;
		case ALIGN_END:
			if (layoutLocked == 0)
			{
				x = refWidth - w;
				y = 0;
				width = w;
				height = refHeight;
			}
			break;
		case ALIGN_CENTER:
			if (layoutLocked == 0)
			{
				x = 0;
				y = 0;
				width = w;
				height = refHeight;
			}
			break;
		case ALIGN_FILL:
			if (layoutLocked == 0)
			{
				x = 0;
				y = 0;
				width = refWidth;
				height = h;
			}
			break;
		}
	}
}
