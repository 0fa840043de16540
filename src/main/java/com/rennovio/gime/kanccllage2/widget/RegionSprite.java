/*
 * Base sprite placed at the origin with the shared vertex buffer, for views bound to data.
 */
package com.rennovio.gime.kanccllage2.widget;

import com.renrira.game.fw.activity.RGame;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public abstract class RegionSprite extends UncoloredSprite implements Bindable {
    public RegionSprite(ITextureRegion pTextureRegion) {
        super(0, 0, pTextureRegion, RGame.vbo);
    }

    /**
     * Does nothing here; subclasses override it to register their touch areas.
     */
    public void attachToScene(Scene scene)
    {

    }
}
