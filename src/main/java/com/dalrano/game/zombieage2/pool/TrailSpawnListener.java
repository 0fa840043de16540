/*
 * Listener for the delay on a single smoke puff. When the delay finishes, it spawns a
 * TYPE_EXPLOSION_TRAIL sprite near the remembered point and keeps it opaque for 0.75 s. It then
 * fades the sprite over 1.5 s and hands it to TrailReleaseListener to go back to the pool.
 */
package com.dalrano.game.zombieage2.pool;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BaseSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.modifier.IModifier;

class TrailSpawnListener implements IEntityModifier.IEntityModifierListener {

    final ExplosionPool2 spawner;
    private final float x;
    private final float y;

    TrailSpawnListener(ExplosionPool2 spawner, float x, float y) {
        this.spawner = spawner;
        this.x = x;
        this.y = y;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
        begin(pModifier, pItem);
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        spawnTrailAt(pModifier, pItem);
    }

    public void begin(IModifier<IEntity> pModifier, IEntity pItem) {
    }

    public void spawnTrailAt(IModifier<IEntity> pModifier, IEntity pItem) {
        BaseSprite sprite = ExplosionPool2.getInstance().spawnTrail(ExplosionPool2.TYPE_EXPLOSION_TRAIL);
        // Offset 15 * SCALE_FACTOR to the left of x and centred on y, using the sprite's own size.
        sprite.setPosition(this.x - sprite.getWidth() * 0.5f - 15 * RGame.SCALE_FACTOR, this.y - sprite.getHeight() * 0.5f);
        // Alpha and scale are reset because a pooled trail may come back from a fade at alpha 0 or
        // from a flash scaled above 1.
        sprite.setAlpha(1.0f);
        sprite.setScale(1.0f);
        // About 2.25 s pass from spawn to release.
        sprite.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.75f),
                new AlphaModifier(1.5f, 1, 0, new TrailReleaseListener(this))));
    }
}
