/*
 * Returns one captured UncoloredSprite to EffectPool2 when the entity modifier it is attached to
 * finishes; the start callback does nothing.
 */
package com.dalrano.game.zombieage2.actor;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.util.modifier.IModifier;

import com.dalrano.game.zombieage2.pool.EffectPool2;

/**
 * SPRITE DETACH LISTENER
 */
class SpriteDetachListener implements IEntityModifier.IEntityModifierListener {

    final PlayerCharacter owner;
    /**
     * The sprite to release is fixed at construction and can differ from the item the modifier
     * runs on.
     */
    private final UncoloredSprite sprite;

    SpriteDetachListener(PlayerCharacter own, UncoloredSprite sprite) {
        owner = own;
        this.sprite = sprite;
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        handleFinish(pModifier, pItem);
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
        handleStart(pModifier, pItem);
    }

    public void handleStart(IModifier<IEntity> pModifier, IEntity item) {

    }

    public void handleFinish(IModifier<IEntity> pModifier, IEntity pItem) {
        // Releases the captured sprite rather than pItem, so the same sprite is released each time
        // this runs.
        EffectPool2.getInstance().releaseUncoloredSprite(sprite);
    }

}
