/*
 * Builds one runtime atlas: pack lays out a set of source regions within the render texture's size
 * and registers new regions that point into that texture, and draw later copies each source image
 * into its slot. Both steps share sourceRegions and packedRects, so draw does nothing until pack
 * has run. Sizes are divided by DensityScale both when packing and when building vertex positions,
 * so slots and quads use the same size.
 */
package com.rennovio.gime.kanccllage2.utils.atlas;

import com.badlogic.gdx.utils.Array;

import com.renrira.util.DensityScale;

import javax.microedition.khronos.opengles.GL11;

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
    private SpriteVertexBufferObject vertexBuffer;
    private PositionTextureCoordinatesShaderProgram shader;
    private RenderTexture renderTexture;
    private Array<TexturePackTextureRegion> sourceRegions;
    private Array<PackRect> packedRects;

    public PackedTextureLibrary(BaseGameActivity activity, int w, int h) {
        super(10);

        // One four-vertex buffer is reused for every region drawn, and drawRegion rewrites it
        // before each draw.
        vertexBuffer = new SpriteVertexBufferObject(activity.getVertexBufferObjectManager(), DrawType.STATIC, true);
        shader = PositionTextureCoordinatesShaderProgram.getInstance();
        renderTexture = new RenderTexture(activity.getTextureManager(), w, h, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    }

    public RenderTexture getRenderTexture() {
        return renderTexture;
    }

    public void pack(Array<TexturePackTextureRegion> regions) {
        sourceRegions = regions;
        // The scale is read once, so every rect in this pack uses the same factor; for example, a
        // 128x64 region at scale 2 gets a 64x32 slot.
        float scale = DensityScale.getScale();

        RectPacker packer = new RectPacker(renderTexture.getWidth(), renderTexture.getHeight());
        Array<PackRect> list = new Array<PackRect>();

        for (int i = 0; i < regions.size; i++) {
            // regionKey holds the loop index as text, so later code maps a packed rect back to its
            // source with Integer.parseInt.
            PackRect r = new PackRect(String.valueOf(i), (int) (regions.get(i).getWidth() / scale), (int) (regions.get(i).getHeight() / scale));
            r.sourceIndex = i;
            list.add(r);
        }

        PackResult result = packer.pack(list);

        packedRects = result.packedRects;
        // After sorting, the rects run in descending source index, and each rect's position in
        // this sorted list becomes the id of its new region below.
        packedRects.sort(new IndexComparator(this));

        // Old mappings are cleared so that a repeated pack does not keep regions from an earlier
        // layout.
        this.getIDMapping().clear();
        this.getSourceMapping().clear();

        for (int i = 0; i < packedRects.size; i++) {
            PackRect r = packedRects.get(i);
            // Each new region lies in the render texture at the packed left and top with the
            // rect's original size, and it keeps the source's trim data.
            TexturePackTextureRegion region = regions.get(Integer.parseInt(r.regionKey));
            put(new TexturePackTextureRegion(
                            renderTexture, r.left, r.top, r.originalWidth, r.originalHeight, i,
                            region.getSource(), false,
                            region.isTrimmed(), region.getSourceX(), region.getSourceY(), region.getSourceWidth(), region.getSourceHeight()
                    )
            );
        }
    }

    public void draw(GLState gl) {
        // There is nothing to draw until pack has stored sourceRegions.
        if (sourceRegions == null) return;

        // Clearing to transparent first erases images left in slots from a previous layout.
        clearRenderTexture(gl);
        ITexture lastTexture = null;
        beginRenderTexture(gl);
        {
            for (int i = 0; i < packedRects.size; i++) {
                PackRect r = packedRects.get(i);
                TexturePackTextureRegion region = sourceRegions.get(Integer.parseInt(r.regionKey));
                try {
                    // A texture is bound or loaded only when it differs from the previous
                    // region's, so consecutive regions that share a source texture cost one bind.
                    // An exception here is printed, and the region is still drawn.
                    if (lastTexture == null || !region.getTexture().equals(lastTexture)) {
                        lastTexture = region.getTexture();
                        if (lastTexture.isLoadedToHardware()) {
                            lastTexture.bind(gl);
                        } else {
                            lastTexture.load(gl);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                drawRegion(region, r.left, r.top, gl);
            }
        }
        endRenderTexture(gl);
    }

    private void clearRenderTexture(GLState gl) {
        renderTexture.begin(gl, Color.TRANSPARENT);
        renderTexture.end(gl);
    }

    private void drawRegion(ITextureRegion region, float x, float y, GLState gl) {
        // Positions are rebuilt for each region from its size divided by the density scale, which
        // matches the slot size used in pack.
        vertexBuffer.updatePositions(region, DensityScale.getScale());
        vertexBuffer.updateTexCoords(region);

        gl.pushModelViewGLMatrix();
        {
            // The quad's corners start at 0,0, so translating the model-view matrix moves it into
            // the slot at x,y.
            gl.translateModelViewGLMatrixf(x, y, 0);

            vertexBuffer.bind(gl, shader);
            vertexBuffer.draw(GL11.GL_TRIANGLE_STRIP, 4);
            vertexBuffer.unbind(gl, shader);
        }
        gl.popModelViewGLMatrix();
    }

    private void beginRenderTexture(GLState gl) {
        renderTexture.begin(gl, false, true);
    }

    private void endRenderTexture(GLState gl) {
        renderTexture.end(gl);
    }

}
