/*
 * Ends a blood splat. BloodPool.spawn hangs this listener on the splat's final fade, and when that
 * fade finishes it hands the sprite stored at construction, not the reported item, back to
 * BloodPool.recycle.
 */
package com.dalrano.game.zombieage2.pool;

import com.dalrano.game.fw.sprite.BaseSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class BloodFinishListener implements IEntityModifier.IEntityModifierListener {

    final BloodPool owner;

    private final BaseSprite sprite;

    BloodFinishListener(final BloodPool owner, final BaseSprite sprite) {
        this.owner = owner;
        this.sprite = sprite;
    }

    @Override
    public void onModifierStarted(final IModifier<IEntity> pModifier, IEntity pItem) {
    }

    @Override
    public void onModifierFinished(final IModifier<IEntity> modifier, final IEntity pItem) {
        owner.recycle(sprite);
    }
}
