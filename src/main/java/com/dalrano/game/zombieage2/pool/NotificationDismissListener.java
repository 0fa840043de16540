/*
 * Ends one notification's display cycle: when the fade-out alpha modifier finishes, it drops the
 * head entry of the shared NotificationPool queue, shows the next queued entry if one remains, and
 * returns the finished panel to the pool through hide.
 */
package com.dalrano.game.zombieage2.pool;

import com.dalrano.game.zombieage2.hud.DescriptionPanel;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class NotificationDismissListener implements IEntityModifier.IEntityModifierListener {

    final NotificationFadeListener owner;
    private final DescriptionPanel notification;

    NotificationDismissListener(NotificationFadeListener notificationFadeListener, DescriptionPanel descriptionPanel) {
        owner         = notificationFadeListener;
        notification  = descriptionPanel;
    }

    public void handleStart(IModifier<IEntity> imodifier, IEntity ientity) {

    }

    public void dismiss(IModifier<IEntity> imodifier, IEntity ientity) {

        // The head entry stands for the panel now leaving, since enqueue keeps a shown entry at
        // index 0 until this point.
        owner.owner.queue.removeIndex(0);

        // show the next queued notification, if any
        if(owner.owner.queue.size > 0) {
            owner.owner.show(owner.owner.queue.get(0).text, owner.owner.queue.get(0).loop);
        }

        // Hiding after showing means the next notification obtains a different panel, because this
        // one is not freed back into the pool until here.
        owner.owner.hide(notification);
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> iModifier, IEntity o) {
        handleStart(iModifier, o);
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> iModifier, IEntity o) {
        dismiss(iModifier, o);
    }

}
