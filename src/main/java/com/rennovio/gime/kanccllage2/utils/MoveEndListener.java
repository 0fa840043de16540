/*
 * Listener on the snap animation started by snapToItem. When that MoveModifier finishes, it sets
 * the grid's scrollModifier to null so cancelScroll has nothing left to unregister.
 */
package com.rennovio.gime.kanccllage2.utils;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class MoveEndListener implements IEntityModifier.IEntityModifierListener {
    final PagedGrid owner;

    MoveEndListener(PagedGrid owner) {
        this.owner = owner;
    }

    public void onModifierStarted(IModifier<IEntity> modifier, IEntity entity) {
    }

    public void onModifierFinished(IModifier<IEntity> modifier, IEntity entity) {
        this.owner.scrollModifier = null;
    }
}
