/*
 * Supplies DescriptionPanel notification frames to a libGDX Pool: when obtain finds no free panel,
 * newObject builds one from the notification frame texture and attaches it to the given layer. A
 * panel stays attached for its whole life; NotificationPool only toggles its visibility, position
 * and updates when reusing it.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.hud.DescriptionPanel;

import org.andengine.entity.IEntity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class NotificationObjectPool extends Pool {
    final NotificationPool owner;
    private final VertexBufferObjectManager vbo;
    private final IEntity layer;

    NotificationObjectPool(NotificationPool notificationPool, VertexBufferObjectManager vertexBufferObjectManager, IEntity entity) {
        owner   = notificationPool;
        vbo     = vertexBufferObjectManager;
        layer   = entity;
    }

    @Override
    protected Object newObject() {
        return createNotification();
    }

    protected DescriptionPanel createNotification() {
        DescriptionPanel dp = new DescriptionPanel(0f, 0f, TextureCache.getRegion("frame_notification.png"), vbo);
        layer.attachChild(dp);
        return dp;
    }
}
