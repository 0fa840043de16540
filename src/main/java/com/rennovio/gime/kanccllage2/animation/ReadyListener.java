/*
 * When the watched modifier ends, this sets the item's ready flag to true. ItemSprite.showAt
 * attaches it to the drop half of the landing bounce, which starts the 15-second idle timer in
 * onManagedUpdate.
 */
package com.rennovio.gime.kanccllage2.animation;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ReadyListener implements IEntityModifier.IEntityModifierListener {
    final ItemSprite token;

    ReadyListener(ItemSprite itemSprite) {
        this.token = itemSprite;
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity entity) {
        handleFinish(modifier, entity);
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity entity) {
        handleStart(modifier, entity);
    }

    public void handleStart(IModifier<IEntity> modifier, IEntity entity) {
    }

    public void handleFinish(IModifier<IEntity> modifier, IEntity entity) {
        // Written directly through ItemSprite's package-private field.
        this.token.ready = true;
    }
}
