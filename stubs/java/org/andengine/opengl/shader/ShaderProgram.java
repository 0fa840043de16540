// Stand-in for AndEngine (org.andengine): a shader program, a type only; nothing is compiled.
package org.andengine.opengl.shader;

public class ShaderProgram {
	protected ShaderProgram() {
	}
}
