/*
 * Vertex buffer for a single quad, drawn as a four-vertex triangle strip, where each vertex holds
 * a 2D position and a texture coordinate. updatePositions fills a w by h rectangle anchored at
 * 0,0, and updateTexCoords fills the matching region coordinates, permuting them for rotated
 * regions. Both methods mark the data for re-upload, and callers set both before drawing.
 */
package com.rennovio.gime.kanccllage2.utils.atlas;

import android.opengl.GLES20;

import org.andengine.opengl.shader.constants.ShaderProgramConstants;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.HighPerformanceVertexBufferObject;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributesBuilder;

public class SpriteVertexBufferObject extends HighPerformanceVertexBufferObject {
    private static final int VERTEX_COUNT = 4;
    private static final int CORNER_0 = 0;
    private static final int CORNER_1 = 1;
    private static final int CORNER_2 = 2;
    private static final int CORNER_3 = 3;

    /**
     * Two float pairs per vertex give the x, y, u, v layout, and four vertices make the 16-float
     * capacity passed to super.
     */
    public static final VertexBufferObjectAttributes ATTRIBUTES = new VertexBufferObjectAttributesBuilder(2)
            .add(ShaderProgramConstants.ATTRIBUTE_POSITION_LOCATION, ShaderProgramConstants.ATTRIBUTE_POSITION, 2, GLES20.GL_FLOAT, false)
            .add(ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES_LOCATION, ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES, 2, GLES20.GL_FLOAT, false)
            .build();

    public SpriteVertexBufferObject(VertexBufferObjectManager pVertexBufferObjectManager, DrawType pDrawType, boolean pAutoDispose) {
        super(pVertexBufferObjectManager, 16, pDrawType, pAutoDispose, ATTRIBUTES);
    }

    // Each vertex is stored as x, y, u, v
    public void updatePositions(ITextureRegion region, float scale) {
        final float[] bufferData = this.mBufferData;
        // Width and height are divided by scale, so a 128x64 region at scale 2 gives a 64x32 quad.
        float w = region.getWidth() / scale;
        float h = region.getHeight() / scale;
        // The index corner << 2 equals corner*4, the start of that vertex's four floats; corner 2,
        // for example, starts at index 8. The corners go (0,0), (0,h), (w,0), (w,h), the order in
        // which a triangle strip forms two triangles that cover the rectangle.
        bufferData[CORNER_0 << 2] = 0;
        bufferData[(CORNER_0 << 2) + 1] = 0;
        bufferData[CORNER_1 << 2] = 0;
        bufferData[(CORNER_1 << 2) + 1] = h;
        bufferData[CORNER_2 << 2] = w;
        bufferData[(CORNER_2 << 2) + 1] = 0;
        bufferData[CORNER_3 << 2] = w;
        bufferData[(CORNER_3 << 2) + 1] = h;
        // The positions have changed in the array, so the buffer is marked for upload before its
        // next use.
        this.setDirtyOnHardware();
    }

    public void updateTexCoords(ITextureRegion region) {
        final float[] bufferData = this.mBufferData;
        final float u = region.getU();
        final float u2 = region.getU2();
        final float v = region.getV();
        final float v2 = region.getV2();
        // For rotated regions the texture corners turn a quarter step against the positions:
        // corner 0 at 0,0 samples u2,v and corner 3 at w,h samples u,v2.
        if (region.isRotated()) {
            bufferData[(CORNER_0 << 2) + 2] = u2;
            bufferData[(CORNER_0 << 2) + 3] = v;
            bufferData[(CORNER_1 << 2) + 2] = u;
            bufferData[(CORNER_1 << 2) + 3] = v;
            bufferData[(CORNER_2 << 2) + 2] = u2;
            bufferData[(CORNER_2 << 2) + 3] = v2;
            bufferData[(CORNER_3 << 2) + 2] = u;
            bufferData[(CORNER_3 << 2) + 3] = v2;
        } else {
            // Without rotation, x follows u and y follows v, so corner 0 samples u,v and corner 3
            // samples u2,v2.
            bufferData[(CORNER_0 << 2) + 2] = u;
            bufferData[(CORNER_0 << 2) + 3] = v;
            bufferData[(CORNER_1 << 2) + 2] = u;
            bufferData[(CORNER_1 << 2) + 3] = v2;
            bufferData[(CORNER_2 << 2) + 2] = u2;
            bufferData[(CORNER_2 << 2) + 3] = v;
            bufferData[(CORNER_3 << 2) + 2] = u2;
            bufferData[(CORNER_3 << 2) + 3] = v2;
        }
        this.setDirtyOnHardware();
    }
}
