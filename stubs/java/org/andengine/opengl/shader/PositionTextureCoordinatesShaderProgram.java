// Stand-in for AndEngine (org.andengine): the uncoloured texture shader, a singleton type only.
package org.andengine.opengl.shader;

public class PositionTextureCoordinatesShaderProgram extends ShaderProgram {
	private static PositionTextureCoordinatesShaderProgram INSTANCE;

	private PositionTextureCoordinatesShaderProgram() {
	}

	public static synchronized PositionTextureCoordinatesShaderProgram getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new PositionTextureCoordinatesShaderProgram();
		}
		return INSTANCE;
	}
}
