// Stand-in for AndEngine (org.andengine): scene background.
package org.andengine.entity.scene.background;

import org.andengine.engine.handler.IDrawHandler;
import org.andengine.engine.handler.IUpdateHandler;

public interface IBackground extends IDrawHandler, IUpdateHandler {
	void setColor(float pRed, float pGreen, float pBlue);
}
