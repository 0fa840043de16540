/*
 * Common base for the panels: a sprite placed at the origin with the given texture.
 * registerTouches does nothing by default, so panels without buttons need not override it. onEnter
 * and onRefresh are left for each panel to implement.
 */
package com.rennovio.gime.kanccllage2.ui;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScreen extends UncoloredSprite implements Screen {

    public BaseScreen(final ITextureRegion pTextureRegion, final VertexBufferObjectManager vbo) {
        super(0f, 0f, pTextureRegion, vbo);
    }

    public void registerTouches(Scene scene) {
    }
}
