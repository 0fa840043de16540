// Stand-in for AndEngine (org.andengine): an entity that can be touched and blended.
package org.andengine.entity.shape;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public interface IShape extends IEntity, ITouchArea {
	boolean isBlendingEnabled();
	void setBlendingEnabled(boolean pBlendingEnabled);
	int getSourceBlendFunction();
	int getDestinationBlendFunction();
	void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction);
	VertexBufferObjectManager getVertexBufferObjectManager();
	ShaderProgram getShaderProgram();
	void setShaderProgram(ShaderProgram pShaderProgram);
	boolean collidesWith(IShape pOtherShape);
}
