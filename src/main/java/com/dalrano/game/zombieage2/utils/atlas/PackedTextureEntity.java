/*
 * A scene entity that owns a PackedTextureLibrary and fills its render texture lazily while
 * drawing. setRegions packs the regions at once and marks the layout dirty. invalidate also asks
 * for the GL texture to be destroyed and recreated. On the next onManagedDraw the texture is
 * initialised or reset first, then the packed regions are rendered into it once. The dirty flag is
 * then cleared, so later frames skip rendering until another change.
 */
package com.dalrano.game.zombieage2.utils.atlas;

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
        
        /**
         * Starts true so that the first draw renders the packed regions.
         */
        private boolean layoutDirty = true;
        /**
         * Set only by invalidate, and cleared whenever the texture is freshly initialised.
         */
        private boolean textureReset = false;
        
        public PackedTextureEntity(final BaseGameActivity pActivity, int width, int height) {
                this.library = new PackedTextureLibrary(pActivity, width, height);
                layoutDirty = true;
                textureReset = false;
        }
        
        public ITexture getTexture() {
                return this.library.getRenderTexture();
        }
        
        public TexturePackTextureRegionLibrary getLibrary() {
                return this.library;
        }
        
        /**
         * Packing runs immediately on the caller's thread; drawing into the texture waits for the
         * next onManagedDraw, which has a GLState.
         */
        public void setRegions(Array<TexturePackTextureRegion> pRegions) {
                this.library.packRegions(pRegions);
                layoutDirty = true;
        }
        
        @Override 
        protected void onManagedDraw(GLState pGLState, Camera pCamera) {
                // init texture if necessary
                if (this.library.getRenderTexture().isInitialized() == false) {
                        // A freshly initialised texture needs no reset, so any pending reset
                        // request is dropped.
                        this.library.getRenderTexture().init(pGLState);
                        textureReset = false;
                } else if (textureReset) {
                        // Destroying before init makes a new GL texture object after invalidate,
                        // instead of reusing the old one.
                        this.library.getRenderTexture().destroy(pGLState);
                        this.library.getRenderTexture().init(pGLState);
                        textureReset = false;
                }
                
                // This runs after the texture check, so the render target always exists before
                // regions are drawn into it.
                if (layoutDirty) {
                        this.render(pGLState);
                        layoutDirty = false;
                }
        }
        
        public void invalidate() {
                layoutDirty = true;
                textureReset = true;
        }
        
        private void render(GLState pGLState) {
                this.library.renderPacked(pGLState);
        }
}
