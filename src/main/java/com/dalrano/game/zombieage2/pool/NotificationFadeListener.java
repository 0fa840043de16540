/*
 * Starts a notification's exit when its display delay ends: a 0.3 second alpha fade from 1 to 0
 * runs in parallel with a 0.5 second eased move of 75 scaled units along Y. The dismiss listener
 * sits on the alpha modifier, so the panel is hidden and the queue advanced once the fade
 * completes, while the move has not yet finished.
 */
package com.dalrano.game.zombieage2.pool;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.hud.DescriptionPanel;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackIn;

class NotificationFadeListener implements IEntityModifier.IEntityModifierListener {

    final NotificationPool owner;
    private final DescriptionPanel notification;

    NotificationFadeListener(NotificationPool notificationPool, DescriptionPanel descriptionPanel) {
        owner         = notificationPool;
        notification  = descriptionPanel;
    }

    public void handleStart(IModifier<IEntity> imodifier, IEntity ientity) {

    }

    public void fadeOut(IModifier<IEntity> imodifier, IEntity ientity) {

        AlphaModifier am = new AlphaModifier(0.3f, 1f, 0f, new NotificationDismissListener(this, notification));

        notification.registerEntityModifier(
            new ParallelEntityModifier(am,
                new MoveYModifier(0.5f, notification.getY(), notification.getY() + 75 * RGame.SCALE_FACTOR, EaseBackIn.getInstance())
            )
        );
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> iModifier, IEntity o) {
        handleStart(iModifier, o);
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> iModifier, IEntity o) {
        // Fires when the 4 second DelayModifier registered in NotificationPool.show completes,
        // about 4.5 seconds after the slide-in starts.
        fadeOut(iModifier, o);
    }
}
