/*
 * Creates large alert Text objects for TextAlertPool when its large pool is empty. Each uses
 * font36.fnt, is attached to the alert layer once with alpha blending so the fade shows, and is
 * counted in the owner's createdCount.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.framework.util.FontCache;

import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import javax.microedition.khronos.opengles.GL10;

class LargeTextPool extends Pool<Text> {

    final TextAlertPool owner;

    private final IEntity entity;
    private final VertexBufferObjectManager vbo;

    LargeTextPool(final TextAlertPool owner, final VertexBufferObjectManager vbo, final IEntity entity) {
        this.owner = owner;
        this.vbo = vbo;
        this.entity = entity;
    }

    @Override
    protected Text newObject() {
        return createText();
    }

    protected Text createText() {
        // The fifth argument, 50, is the most characters a later setText can hold. showAlert
        // replaces the starting string.
        Text sprite = new Text(0f, 0f, FontCache.getFont("font36.fnt"), "0123", 50, vbo);
        entity.attachChild(sprite);
        sprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        owner.createdCount++;
        return sprite;
    }
}
