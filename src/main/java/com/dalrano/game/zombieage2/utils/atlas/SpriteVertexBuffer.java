/*
 * A four-vertex buffer for one textured quad, used by PackedTextureLibrary to copy one region at a
 * time into its render texture. Each vertex holds four floats in mBufferData (x, y, u, v), 16
 * floats in all. updateVertices writes positions from the region size and updateTexCoords writes
 * the region's UVs. Both mark the buffer dirty so the new data is sent to the GPU before the next
 * draw.
 */
package com.dalrano.game.zombieage2.utils.atlas;

import android.opengl.GLES20;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.HighPerformanceVertexBufferObject;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributesBuilder;

public class SpriteVertexBuffer extends HighPerformanceVertexBufferObject {

        private static final int CORNER_COUNT = 4;
        private static final int CORNER_0 = 0;
        private static final int CORNER_1 = 1;
        private static final int CORNER_2 = 2;
        private static final int CORNER_3 = 3;

        /**
         * Each vertex has two position floats followed by two texture-coordinate floats, so vertex
         * k's position sits at 4k and its UV at 4k + 2.
         */
        public static final VertexBufferObjectAttributes ATTRIBUTES = (new VertexBufferObjectAttributesBuilder(2))
                .add(0, "a_position", 2, GLES20.GL_FLOAT, false)
                .add(3, "a_textureCoordinates", 2, GLES20.GL_FLOAT, false)
                .build();
        
        // 0---2
        // | \ |
        // 1---3

        public SpriteVertexBuffer(final VertexBufferObjectManager pVertexBufferObjectManager, final DrawType pDrawType, final boolean pManaged) {
                // 16 is 4 corners times 4 floats per corner.
                super(pVertexBufferObjectManager, 16, pDrawType, pManaged, ATTRIBUTES);
        }

        public void updateVertices(final ITextureRegion pTextureRegion, final float pScale) {
                final float[] bufferData = this.mBufferData;

                // For example, a region 64 wide at scale 2 gives a quad 32 units wide, the same
                // width as its packed rect.
                final float width = pTextureRegion.getWidth() / pScale;
                final float height = pTextureRegion.getHeight() / pScale;
                
                // CORNER_0
                bufferData[0] = 0.0f;
                // Corner 0 stays at the origin; the caller's model-view translation moves the quad
                // to its packed position.
                bufferData[1] = 0.0f;

                // CORNER_1
                bufferData[4] = 0.0f;
                // Corners 0, 1, 2, 3 are top-left, bottom-left, top-right and bottom-right, so the
                // strip 0-1-2 then 1-2-3 covers the quad as in the diagram.
                bufferData[5] = height;

                // CORNER_2
                bufferData[8] = width;
                bufferData[9] = 0.0f;
                
                // CORNER_3
                bufferData[12] = width;
                bufferData[13] = height;

                this.setDirtyOnHardware();
        }

        public void updateTexCoords(final ITextureRegion pTextureRegion) {
                final float[] bufferData = this.mBufferData;
                final float u = pTextureRegion.getU();
                final float u2 = pTextureRegion.getU2();
                final float v = pTextureRegion.getV();
                final float v2 = pTextureRegion.getV2();
                
                if (pTextureRegion.isRotated()) {
                        // texture region is rotated

                        // CORNER_0
                        bufferData[2] = u2;
                        // For rotated regions, U runs down the quad's left and right edges and V
                        // across them, sampling the stored image turned a quarter.
                        bufferData[3] = v;

                        // CORNER_1
                        bufferData[6] = u;
                        bufferData[7] = v;

                        // CORNER_2
                        bufferData[10] = u2;
                        bufferData[11] = v2;

                        // CORNER_3
                        bufferData[14] = u;
                        bufferData[15] = v2;
                } else {
                        // CORNER_0
                        bufferData[2] = u;
                        // Unrotated mapping: U follows the quad's x axis and V its y axis.
                        bufferData[3] = v;

                        // CORNER_1
                        bufferData[6] = u;
                        bufferData[7] = v2;

                        // CORNER_2
                        bufferData[10] = u2;
                        bufferData[11] = v;

                        // CORNER_3
                        bufferData[14] = u2;
                        bufferData[15] = v2;
                }

                this.setDirtyOnHardware();
        }        
}
