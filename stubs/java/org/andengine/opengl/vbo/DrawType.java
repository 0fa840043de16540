// Stand-in for AndEngine (org.andengine): how often a vertex buffer changes.
package org.andengine.opengl.vbo;

public enum DrawType {
	/**
	 * AndEngine also has DYNAMIC and STREAM; this stub has only STATIC.
	 */
	STATIC
}
