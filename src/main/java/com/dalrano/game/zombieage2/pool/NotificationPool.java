/*
 * Shows short on-screen notifications one at a time through a single shared instance. enqueue
 * filters requests and appends them to queue, displaying at once only when the queue was empty;
 * show takes a panel from the pool and registers a slide-in, hold and fade sequence whose
 * listeners later call hide and show the next entry. activeNotifications tracks panels handed out
 * so hide and freeAll return each to the pool once.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.mission.MissionHandler;
import com.dalrano.game.zombieage2.mission.MissionManager;
import com.dalrano.game.zombieage2.hud.DescriptionPanel;
import com.dalrano.game.zombieage2.hud.Hud;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.modifier.ease.EaseBackOut;

public class NotificationPool {

    public class PendingNotification {
        public String text;
        public boolean loop;
        public PendingNotification(String text) {
            this.text   = text;
            this.loop   = false;
        }
        public PendingNotification(String text, boolean loop) {
            this.text   = text;
            this.loop   = loop;
        }
    }

    /**
     * Entries awaiting display; while anything is on screen the head is the entry being shown,
     * removed by NotificationDismissListener when its fade ends.
     */
    Array<PendingNotification> queue = new Array<PendingNotification>();

    private Pool<DescriptionPanel> pool;
    private static NotificationPool instance;
    private float targetY = RGame.SCALE_FACTOR * 370f;
    private Array<DescriptionPanel> activeNotifications = new Array<DescriptionPanel>();

    private NotificationPool(IEntity layer) {
        pool = new NotificationObjectPool(this, RGame.vbo, layer);
    }

    /**
     * Replaces any previous instance, so getInstance returns null until this runs.
     */
    public static NotificationPool create(IEntity layer) {
        instance = new NotificationPool(layer);
        return instance;
    }

    public static NotificationPool getInstance() {
        return instance;
    }

    public DescriptionPanel show(String text, boolean forever) {

        DescriptionPanel dp = pool.obtain();
        dp.setVisible(true);
        dp.setIgnoreUpdate(false);
        // A reused panel can still carry its last cycle's modifiers, such as the 0.5 second move
        // that outlives the 0.3 second fade, and its alpha was left at 0 by that fade.
        dp.clearEntityModifiers();
        dp.setAlpha(1f);

        dp.setPosition(Hud.midControlX - dp.getWidth() * 0.5f, RGame.CAMERA_HEIGHT - 50 * RGame.SCALE_FACTOR);
        dp.setContent(text, forever);

        // Timeline: 0.5 seconds sliding from the start Y set just above to targetY, then a 4
        // second hold, after which the fade listener starts the exit; the forever flag does not
        // change these timings here.
        dp.registerEntityModifier(
            new SequenceEntityModifier(
                new MoveYModifier(0.5f, dp.getY(), targetY, EaseBackOut.getInstance()),
                new DelayModifier(4f, new NotificationFadeListener(this, dp))
            )
        );

        activeNotifications.add(dp);
        return dp;
    }

    public void enqueue(String text, boolean forever) {

        // Requests made while the tutorial runs, with no current mission, or with the mission
        // paused are dropped, not queued.
        if(!GameData.getInstance().isTutorialOver()) {
            return;
        }

        MissionHandler mission = MissionManager.getInstance().getCurrent();
        if(mission == null || mission.isPaused()) {
            return;
        }

        // An empty queue means nothing is on screen, so the entry is shown now and also stored as
        // the head for the dismiss step to remove.
        if(queue.size == 0) {
            show(text, forever);
            queue.add(new PendingNotification(text, forever));
        } else {
            queue.add(new PendingNotification(text, forever));
        }
    }

    public void hide(DescriptionPanel dp) {

        dp.setVisible(false);
        dp.setPosition(-500, -500);
        dp.setIgnoreUpdate(true);

        // Freed only if it was active, so hiding the same panel twice never puts it into the pool
        // twice.
        if(activeNotifications.removeValue(dp, false)) {
            pool.free(dp);
        }
    }

    public void freeAll() {
        final int total = activeNotifications.size;
        // Walks backwards because hide removes each panel from activeNotifications; modifiers are
        // cleared first so no pending fade or dismiss callback runs later for a freed panel.
        for(int i = total-1; i >= 0; i--) {
            activeNotifications.get(i).clearEntityModifiers();
            hide(activeNotifications.get(i));
        }
        DebugLog.info("NotificationInGamePool::freeAll() size = ", total);
        queue.clear();
    }
}
