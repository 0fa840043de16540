/*
 * Hands an explosion sprite back to ExplosionPool2 when the entity modifier it listens to
 * finishes; the start callback does nothing.
 */
package com.dalrano.game.zombieage2.pool;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

import com.dalrano.game.fw.sprite.SwappableTiledSprite;

/** Frees the explosion when the entity modifier finishes. */
class FreeOnFinishListener implements IEntityModifier.IEntityModifierListener {

    private final SwappableTiledSprite target;
    final ZombiePool owner;

    FreeOnFinishListener(ZombiePool owner, SwappableTiledSprite target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
        // Looks the pool up through getInstance at finish time rather than through owner, so it
        // reaches whichever ExplosionPool2 instance is current then.
        ExplosionPool2.getInstance().freeExplosion(target);
    }

}
