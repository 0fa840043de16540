/*
 * When a pooled effect sprite's fade finishes, hides it and stops its updates. It then removes the
 * sprite from the helicopter's active list by identity and returns it to the pool, the same steps
 * clearSprites takes for all of them at once.
 */
package com.dalrano.game.zombieage2.aerial;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.modifier.IModifier;

class SpriteRecycleListener implements IEntityModifier.IEntityModifierListener {
    final Helicopter owner;
    private final Sprite sprite;

    SpriteRecycleListener(Helicopter helicopter, Sprite sprite) {
        owner = helicopter;
        this.sprite = sprite;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {}

    @Override
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
        sprite.setVisible(false);
        sprite.setIgnoreUpdate(true);
        owner.activeSprites.removeValue(sprite, true);
        owner.spritePool.free(sprite);
    }
}
