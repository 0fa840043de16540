// Stand-in for AndEngine (org.andengine): the vertex buffer manager, a type only; it holds no buffers.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
