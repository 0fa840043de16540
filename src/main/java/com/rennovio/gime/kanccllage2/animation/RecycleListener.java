/*
 * When the watched modifier finishes, this returns its ItemSprite to the ItemPool singleton
 * through recycleCoin. ItemSprite.fadeOut attaches it to the 0.5 s alpha fade, so the sprite goes
 * back to the pool only after it is fully transparent, whatever its item type.
 */
package com.rennovio.gime.kanccllage2.animation;

import com.rennovio.gime.kanccllage2.pool.ItemPool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class RecycleListener implements IEntityModifier.IEntityModifierListener {
    final ItemSprite token;

    RecycleListener(ItemSprite itemSprite) {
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
        ItemPool.getInstance().recycleCoin(this.token);
    }
}
