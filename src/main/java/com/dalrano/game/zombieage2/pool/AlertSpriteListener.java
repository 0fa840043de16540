/*
 * Returns a finished out-of-ammo sprite to its TextAlertPool when the rise modifier it listens to
 * ends. The reported item is cast to BaseSprite, so the listener only fits modifiers that run on
 * BaseSprite entities.
 */
package com.dalrano.game.zombieage2.pool;

import com.dalrano.game.fw.sprite.BaseSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class AlertSpriteListener implements IEntityModifier.IEntityModifierListener {

    final TextAlertPool owner;

    AlertSpriteListener(final TextAlertPool owner) {
        this.owner = owner;
    }

    @Override
    public void onModifierStarted(final IModifier<IEntity> pModifier, IEntity pItem) {
    }

    @Override
    public void onModifierFinished(final IModifier<IEntity> modifier, final IEntity pItem) {
        owner.recycleSprite((BaseSprite) pItem);
    }

}
