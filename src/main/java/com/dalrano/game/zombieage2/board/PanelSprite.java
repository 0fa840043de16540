/*
 * Base for panel sprites placed at the origin. Subclasses supply the Lifecycle hooks and may
 * override onSceneAttached, which does nothing here, to register their touch areas.
 */
package com.dalrano.game.zombieage2.board;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class PanelSprite extends UncoloredSprite implements Lifecycle {

    public PanelSprite(ITextureRegion textureRegion,
                       VertexBufferObjectManager vertexBufferObjectManager) {
        super(0, 0, textureRegion, vertexBufferObjectManager);
    }

    public void onSceneAttached(Scene s) {
        return;
    }

}
