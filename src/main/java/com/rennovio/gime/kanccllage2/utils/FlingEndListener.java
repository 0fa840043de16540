/*
 * Clears the grid's scrollModifier when a fling's MoveModifier ends. It reaches the grid through
 * the gesture handler and its setup, so later taps and touches find no running scroll.
 */
package com.rennovio.gime.kanccllage2.utils;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class FlingEndListener implements IEntityModifier.IEntityModifierListener {
    final GestureHandler handler;

    FlingEndListener(GestureHandler handler) {
        this.handler = handler;
    }

    public void onModifierStarted(IModifier<IEntity> modifier, IEntity entity) {
    }

    public void onModifierFinished(IModifier<IEntity> modifier, IEntity entity) {
        this.handler.setup.owner.scrollModifier = null;
    }
}
