// Stand-in for AndEngine (org.andengine): vertex buffer of a sprite.
package org.andengine.entity.sprite.vbo;

import org.andengine.opengl.vbo.IVertexBufferObject;

public interface ISpriteVertexBufferObject extends IVertexBufferObject {
}
