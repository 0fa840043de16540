/*
 * Gives one captured UncoloredSprite back to EffectPool2 when its entity modifier finishes;
 * nothing happens when the modifier starts.
 */
package com.dalrano.game.zombieage2.actor;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.util.modifier.IModifier;

import com.dalrano.game.zombieage2.pool.EffectPool2;

/**
 * SPRITE REMOVE LISTENER
 */
class SpriteRemoveListener implements IEntityModifier.IEntityModifierListener {

    final PlayerCharacter owner;
    /**
     * Fixed at construction; this is the sprite released, whatever entity the modifier reports.
     */
    private final UncoloredSprite sprite;

    SpriteRemoveListener(PlayerCharacter own, UncoloredSprite sprite) {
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
        // Releases the stored sprite; pItem is passed in but not used for the release.
        EffectPool2.getInstance().releaseUncoloredSprite(sprite);
    }

}
