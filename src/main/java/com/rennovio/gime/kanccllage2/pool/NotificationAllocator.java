/*
 * Supplies the notification pool with panels when the libGDX Pool has none free. newObject builds
 * one with the notification frame texture and attaches it to the parent entity given at
 * construction. Panels stay attached while pooled, and NotificationPool hides and reuses them.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.rennovio.gime.kanccllage2.hud.DescriptionPanel;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.IEntity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class NotificationAllocator extends Pool<DescriptionPanel> {
	final NotificationPool owner;
	private final IEntity parent;
    private final VertexBufferObjectManager vbo;
	NotificationAllocator(NotificationPool owner, VertexBufferObjectManager vbo, IEntity target) {
		this.owner = owner;
		this.vbo = vbo;
		this.parent = target;
	}
	@Override
	protected DescriptionPanel newObject() {
		return createNotification();
	}
	protected DescriptionPanel createNotification() {
		DescriptionPanel notification = new DescriptionPanel(0, 0, TextureCache.findRegion("frame_notification.png"),vbo);
		parent.attachChild(notification);
		return notification;
	}
}
