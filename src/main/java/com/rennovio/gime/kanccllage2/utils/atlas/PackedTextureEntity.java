/*
 * Scene entity that owns a PackedTextureLibrary and draws its packed regions into the library's
 * render texture during the entity's draw pass. load packs new regions and marks the texture
 * dirty, and invalidate also asks for the render texture to be destroyed and recreated.
 * onManagedDraw creates the texture on first use, then redraws only while dirty, so the packed
 * image is rebuilt once per change rather than on every frame.
 */
package com.rennovio.gime.kanccllage2.utils.atlas;

import com.badlogic.gdx.utils.Array;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.util.GLState;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.texturepack.TexturePackTextureRegion;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class PackedTextureEntity extends Entity {

    protected PackedTextureLibrary library;
    private boolean dirty = true;
    private boolean resetRequested = false;

    public PackedTextureEntity(BaseGameActivity activity, int w, int h) {
        library = new PackedTextureLibrary(activity, w, h);
        dirty = true;
        resetRequested = false;
    }

    public ITexture getTexture() {
        return library.getRenderTexture();
    }

    public TexturePackTextureRegionLibrary getLibrary() {
        return library;
    }

    public void load(Array<TexturePackTextureRegion> regions) {
        library.pack(regions);
        dirty = true;
    }

    @Override
    protected void onManagedDraw(GLState gl, Camera camera) {
        // On the first draw the GL texture is created here, and any pending reset is dropped
        // because the texture is new anyway.
        if (!library.getRenderTexture().isInitialized()) {
            library.getRenderTexture().init(gl);
            resetRequested = false;
        } else if (resetRequested) {
            library.getRenderTexture().destroy(gl);
            library.getRenderTexture().init(gl);
            resetRequested = false;
        }

        // dirty is cleared after drawing, so later frames skip the redraw until load or invalidate
        // sets it again.
        if (dirty) {
            drawLibrary(gl);
            dirty = false;
        }
    }

    public void invalidate() {
        dirty = true;
        resetRequested = true;
    }

    private void drawLibrary(GLState gl) {
        library.draw(gl);
    }
}
