/*
 * Rocks about the local point (0, height) by switching its rotation every 0.2 seconds with a
 * repeating timer.
 */
package com.dalrano.game.zombieage2.aerial;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SwayingSprite extends UncoloredSprite {
    boolean swaying;

    public SwayingSprite(float x, float y, ITextureRegion region,
                         VertexBufferObjectManager bufferManager) {
        super(x, y, region, bufferManager);
    }

    public void setSwaying(boolean swaying) {
        if (swaying) {
            setRotationCenter(0, getHeight());
            // Clearing first keeps repeated calls from stacking timers, but it also drops every
            // other update handler on this sprite. Turning swaying off leaves the last rotation in
            // place.
            clearUpdateHandlers();
            registerUpdateHandler(new TimerHandler(0.2f, true,
                    new SwayTimerCallback(this)));
        } else {
            clearUpdateHandlers();
        }
    }
}
