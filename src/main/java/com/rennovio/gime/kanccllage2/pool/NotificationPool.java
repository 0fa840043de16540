package com.rennovio.gime.kanccllage2.pool;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.hud.DescriptionPanel;
import com.rennovio.gime.kanccllage2.hud.Hud;
import com.rennovio.gime.kanccllage2.mission.MissionHandler;
import com.rennovio.gime.kanccllage2.mission.MissionManager;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.DebugLog;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.modifier.ease.EaseBackOut;

/**
 * Holds the notification panels and a queue of pending texts; only one queued notification is on
 * screen at a time, and the head of the pending array is the one showing.
 */
public class NotificationPool {
	private static NotificationPool instance;
	private Pool<DescriptionPanel> pool;
	/**
	 * Package-visible so the remove listener can pop the head and show the next entry when a panel
	 * finishes fading.
	 */
	Array<PendingNotification> pending = new Array<PendingNotification>();
	// Handle to target position Y
	private float targetY = 370 * RGame.SCALE_FACTOR;
	// Array of active notifications
	private Array<DescriptionPanel> notifications = new Array<DescriptionPanel>();
	// Private constructor; create new instance
	private NotificationPool(IEntity parent) {
		this.pool = new NotificationAllocator(this, RGame.vbo, parent);
	}
	// Create a new instance itself
	public static NotificationPool create(IEntity parent) {
		// Each call replaces the shared instance; later callers of get() see only the newest pool.
		instance = new NotificationPool(parent);
		return instance;
	}
	// Obtain an instance of itself
	public static NotificationPool get() {
		return instance;
	}
	/**
	 * Show a new notification in queue
	 * 
	 * @param text notification text
	 */
	public DescriptionPanel show(String text,boolean persistent) {
		// Obtain an instance 
		DescriptionPanel notification = pool.obtain();
		// Basic properties
		notification.setVisible(true);
		// Undoes what hide() set, because a recycled panel comes back invisible, ignoring updates
		// and parked off-screen.
		notification.setIgnoreUpdate(false);
		// Drops any fade still attached from a previous use, so its remove listener cannot pop the
		// queue a second time.
		notification.clearEntityModifiers();
		notification.setAlpha(1.0f);
		// Starts below the visible area so the move up to targetY slides the panel in.
		notification.setPosition(Hud.gap - (0.5f * notification.getWidth()), RGame.CAMERA_HEIGHT - (50 * RGame.SCALE_FACTOR));
		// Set text & animation
		notification.setMessage(text, persistent);
		// Play moving animation with callback
		notification.registerEntityModifier(new SequenceEntityModifier(new MoveYModifier(
				0.5f,
				notification.getY(),
				targetY,
				EaseBackOut.getInstance()),
			new DelayModifier(4, new NotificationFadeListener(this, notification))));
		// Push to active
		notifications.add(notification);
		// The panel stays in the active list until the fade chain or freeAll() hides it.
		return notification;
	}
	
	/**
	 * Only queues while the tutorial is over and a mission exists but has not started; otherwise
	 * the text is dropped.
	 */
	public void enqueue(String text,boolean persistent) {
		// Test if the tutorial has finished
		if (GameData.getInstance().isTutorialOver()) {
			MissionHandler mission = MissionManager.getInstance().getCurrent();
			// Check if there's a mission running && not started yet
			if (mission != null && !mission.isStarted()) {
				// If it's possible to show immediately, show the warning
				if (pending.size == 0) {
					// The shown text is also pushed so it sits at index 0 as the current entry,
					// which the remove listener pops when its fade ends.
					show(text,persistent);
					pending.add(new PendingNotification(text,persistent));
				}
				// Otherwise, add it to queue
				else {
					// Waits behind the current entry; the remove listener shows it after the head
					// is removed.
					pending.add(new PendingNotification(text,persistent));
				}
			}
		}
	}
	
	/**
	 * A panel that is not in the active list is still hidden but is not freed again, so a repeated
	 * hide cannot put it into the pool twice.
	 */
	public void hide(DescriptionPanel notification) {
		// Set to invisible
		notification.setVisible(false);
		notification.setPosition(-500, -500);
		notification.setIgnoreUpdate(true);
		// Remove from active
		if (notifications.removeValue(notification, false)) {
			pool.free(notification);
		}
	}
	/**
	 * Release all active items by force
	 */
	public void freeAll() {
		int num = this.notifications.size;
		// Walks backwards because hide() removes each entry from the same array.
		for (int i = num - 1; i >= 0; i--) {
			// Stops pending fade and move modifiers so no listener later pops the cleared queue.
			this.notifications.get(i).clearEntityModifiers();
			hide(this.notifications.get(i));
		}
		DebugLog.info("NotificationInGamePool::freeAll() size = ", num);	
		// Cleared after the loop so the next enqueue shows immediately.
		pending.clear();
	}
	
	public class PendingNotification {
		public String text;
		public boolean persistent;
		
		public PendingNotification(String text) {
			this.text = text;
			this.persistent = false;
		}
		public PendingNotification(String text,boolean persistent) {
			this.text = text;
			this.persistent = persistent;
		}
	}
}
