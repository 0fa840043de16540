// Stand-in for AndEngine (org.andengine): draw hook (never called: the stand-in draws nothing).
package org.andengine.engine.handler;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;

public interface IDrawHandler {
	void onDraw(GLState pGLState, Camera pCamera);
}
