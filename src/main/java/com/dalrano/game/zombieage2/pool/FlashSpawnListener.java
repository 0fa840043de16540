/*
 * Entity-modifier listener for the delay on a blast. When the delay finishes, it spawns a TYPE_M08
 * trail sprite as a flash near the blast point, holds it opaque for 3 s, then fades it out over
 * 1.5 s. The start callback does nothing.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BaseSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.modifier.IModifier;

class FlashSpawnListener implements IEntityModifier.IEntityModifierListener {
    final ExplosionPool2 spawner;
    private final float x;
    private final float y;
    private final float scale;

    FlashSpawnListener(ExplosionPool2 spawner, float x, float y, float scale) {
        this.spawner = spawner;
        this.x = x;
        this.y = y;
        this.scale = scale;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
        begin(pModifier, pItem);
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        spawnFlash(pModifier, pItem);
    }

    public void begin(IModifier<IEntity> pModifier, IEntity pItem) {
    }

    public void spawnFlash(IModifier<IEntity> pModifier, IEntity pItem) {
        final BaseSprite sprite = ExplosionPool2.getInstance().spawnTrail(ExplosionPool2.TYPE_M08);
        // Centred on (x - 15 * SCALE_FACTOR, y) using the sprite's own width and height.
        sprite.setPosition(this.x - sprite.getWidth() * 0.5f - 15 * RGame.SCALE_FACTOR, this.y - sprite.getHeight() * 0.5f);
        sprite.setAlpha(1.0f);
        // A blast scale below 1 gives scale 1; otherwise the scale is random between 1 and the
        // blast scale, so scale 2 gives 1 to 2.
        if (scale < 1) {
            sprite.setScale(1);
        } else {
            sprite.setScale(MathUtils.random(1, scale));
        }

        // When the fade ends, control passes to ModifierCallback, which is given this listener.
        sprite.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(3),
                new AlphaModifier(1.5f, 1, 0, new ModifierCallback(this))));
    }
}
