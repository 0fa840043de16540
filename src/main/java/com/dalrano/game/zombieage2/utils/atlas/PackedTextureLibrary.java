/*
 * Packs a list of texture regions into one RenderTexture and serves the result as a
 * TexturePackTextureRegionLibrary. packRegions computes positions with TexturePacker at unscaled
 * size and sorts the placed rects by input index, descending. It then registers one new region per
 * rect that points into the render texture. renderPacked must run later on the GL thread: it
 * clears the texture and draws each source region at its packed position. It does nothing until
 * packRegions has supplied regions.
 */
package com.dalrano.game.zombieage2.utils.atlas;

import android.opengl.GLES20;

import com.badlogic.gdx.utils.Array;

import com.dalrano.scale.GameScale;

import org.andengine.opengl.shader.PositionTextureCoordinatesShaderProgram;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.render.RenderTexture;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.color.Color;
import org.andengine.util.texturepack.TexturePackTextureRegion;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class PackedTextureLibrary extends TexturePackTextureRegionLibrary {
        
        private RenderTexture renderTexture;
        private SpriteVertexBuffer vertexBuffer; 
        private PositionTextureCoordinatesShaderProgram shaderProgram;
        
        /**
         * Kept so renderPacked can look up each source region from PackRect.id, which holds its
         * position in this list.
         */
        private Array<TexturePackTextureRegion> regions;
        private Array<PackRect> packedRects;
        
        public PackedTextureLibrary(final BaseGameActivity pActivity, int width, int height) {
                super(10);
                this.vertexBuffer = new SpriteVertexBuffer(pActivity.getVertexBufferObjectManager(), DrawType.STATIC, true);
                this.shaderProgram = PositionTextureCoordinatesShaderProgram.getInstance();
                this.renderTexture = new RenderTexture(pActivity.getTextureManager(), width, height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        }

        public RenderTexture getRenderTexture() {
                return this.renderTexture;
        }
        
        public void packRegions(Array<TexturePackTextureRegion> inputRegions) {
                this.regions = inputRegions;
                
                // Region sizes are divided by the game scale so packing works in unscaled pixels;
                // for example, at scale 2 a 64x32 region becomes a 32x16 rect, and the int cast
                // truncates, so 33 / 2 gives 16.
                final float s = GameScale.getScale();
                // The render texture's size fixes the packing area.
                TexturePacker packer = new TexturePacker(this.renderTexture.getWidth(), this.renderTexture.getHeight());
                Array<PackRect> rects = new Array<PackRect>();
                
                for (int i = 0; i < inputRegions.size; i++) {
                        TexturePackTextureRegion region = inputRegions.get(i);
                        // The id is the decimal input index, which is parsed back later to reach
                        // the source region.
                        PackRect rect = new PackRect(String.valueOf(i), (int)(region.getWidth() / s), (int)(region.getHeight() / s));
                        rect.index = i;
                        rects.add(rect);
                }
                
                PackedPage page = packer.pack(rects);
                // Only placed rects are kept, so rects the packer could not fit are neither
                // registered nor drawn.
                this.packedRects = page.placedRects;
    
    // Sort the rects by index, descending
                this.packedRects.sort(new IndexDescComparator(this));
                
    // Register the packed regions in the library
                this.getIDMapping().clear();
                // Both mappings are emptied so a repack replaces the previous regions instead of
                // adding to them.
                this.getSourceMapping().clear();
                
                for (int i = 0; i < this.packedRects.size; i++) {
                        PackRect packRect = this.packedRects.get(i);
                        TexturePackTextureRegion region = inputRegions.get(Integer.parseInt(packRect.id));
                        
                        // The region ID is i, the position in the descending sort, not the input
                        // index; for example, with inputs 0, 1 and 2 all placed, input 2 gets ID
                        // 0. Size comes from the original unscaled rect, and the source, trimming
                        // and source offsets are copied from the input region.
                        TexturePackTextureRegion packRegion = new TexturePackTextureRegion(this.renderTexture, packRect.x, packRect.y, packRect.originalWidth, packRect.originalHeight, i, region.getSource(), false, region.isTrimmed(), region.getSourceX(), region.getSourceY(), region.getSourceWidth(), region.getSourceHeight());
                        this.put(packRegion);
                }        
        }
        
        public void renderPacked(GLState pGLState) {
                // Returns early until packRegions has been called.
                if (this.regions == null) return;
                
                // A separate begin/end pass with transparent colour wipes earlier content before
                // drawing.
                this.clearRenderTexture(pGLState);
                
                // Remembers the last bound source texture so consecutive regions from the same
                // texture skip rebinding.
                ITexture texture = null;
                this.beginRenderTexture(pGLState);
                
                for (int i = 0; i < this.packedRects.size; i++) {
                        PackRect rect = this.packedRects.get(i);
                        TexturePackTextureRegion region = this.regions.get(Integer.parseInt(rect.id));
                        
                        try {
                                // Exceptions from binding or loading are printed and the region is
                                // still drawn.
                                if ((texture == null) || (!region.getTexture().equals(texture))) {
                                        texture = region.getTexture();
                                        if (texture.isLoadedToHardware()) {
                                                texture.bind(pGLState);
                                        } else {
                                                texture.load(pGLState);
                                        }
                                }
                        } catch (Exception ex) {
                                ex.printStackTrace();
                        }
                        
                        // Uses the packed rect's position, not the region's own coordinates.
                        this.drawRegion(region, rect.x, rect.y, pGLState);
                }
                
                this.endRenderTexture(pGLState);
        }        
        
        private void clearRenderTexture(GLState pGLState) {
                this.renderTexture.begin(pGLState, Color.TRANSPARENT);    
                this.renderTexture.end(pGLState);
        }
        
        // Draws the given region at the given X,Y coordinates
        // Does not use the region's X, Y values.
        private void drawRegion(ITextureRegion pTextureRegion, float pX, float pY, GLState pGLState) {
                // The quad is sized by region size divided by scale, matching the packed rect
                // computed in packRegions.
                this.vertexBuffer.updateVertices(pTextureRegion, GameScale.getScale());
                this.vertexBuffer.updateTexCoords(pTextureRegion);
                
                // Push and pop confine the translation to this region, so the next region starts
                // from the same matrix.
                pGLState.pushModelViewGLMatrix();
                pGLState.translateModelViewGLMatrixf(pX, pY, 0.0F);

                this.vertexBuffer.bind(pGLState, this.shaderProgram);
                // Four vertices drawn as a triangle strip form the quad.
                this.vertexBuffer.draw(GLES20.GL_TRIANGLE_STRIP, 4);
                this.vertexBuffer.unbind(pGLState, this.shaderProgram);
                
                pGLState.popModelViewGLMatrix();        
        }
        
        private void beginRenderTexture(GLState pGLState) {
                this.renderTexture.begin(pGLState, false, true);
        }
        
        private void endRenderTexture(GLState pGLState) {
                this.renderTexture.end(pGLState);
        }
}
