/*
 * Adapts an entity-modifier listener to a plain callback. The start event is ignored, and when the
 * modifier finishes, the stored callback is called with a null argument if one was given.
 */
package com.rennovio.gime.kanccllage2.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.IModifier;

class CallbackModifierListener4 implements IEntityModifier.IEntityModifierListener {
    final BaseMenuScene scene;
    private final Callback callback;

    CallbackModifierListener4(BaseMenuScene scene, Callback callback) {
        this.scene = scene;
        this.callback = callback;
    }

    @Override
    public void onModifierStarted(final IModifier<IEntity> modifier, final IEntity item) {
        onStarted(modifier, item);
    }

    @Override
    public void onModifierFinished(final IModifier<IEntity> modifier, final IEntity item) {
        onFinished(modifier, item);
    }

    /**
     * Left empty so that only completion is reported.
     */
    public void onStarted(final IModifier<IEntity> modifier, final IEntity item) {

    }

    /**
     * The callback gets null as its payload, so it learns only that the modifier ended. A null
     * callback makes this a no-op.
     */
    public void onFinished(final IModifier<IEntity> modifier, final IEntity item) {
        if (this.callback != null) {
            this.callback.onCallback(null);
        }
    }
}
