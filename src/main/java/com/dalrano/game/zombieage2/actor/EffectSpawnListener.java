/*
 * Spawns a blood effect beside the player character when the animation it listens to completes;
 * the other three callbacks are empty.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.AnimationListener;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.Animator;
import com.dalrano.game.zombieage2.pool.EffectPool2;

/**
 * EFFECT SPAWN LISTENER
 */
class EffectSpawnListener implements AnimationListener {

    final PlayerCharacter owner;

    EffectSpawnListener(PlayerCharacter own) {
        owner = own;
    }

    @Override
    public void onStart(Animator anim) {

    }

    @Override
    public void onFrameChanged(Animator anim, int frameIndex) {

    }

    @Override
    public void onComplete(Animator anim) {
        EffectPool2 effects = EffectPool2.getInstance();
        // Flipped sends the blood 60 scaled units to the right of getX(), otherwise 60 to the
        // left; with SCALE_FACTOR 2 the gap is 120.
        if (owner.flippedHorizontal) {
            effects.spawnBlood(owner.getX() + 60.0f * RGame.SCALE_FACTOR, owner.getY(), 1.0f, 4.0f);
        } else {
            effects.spawnBlood(owner.getX() - 60.0f * RGame.SCALE_FACTOR, owner.getY(), 1.0f, 4.0f);
        }
    }

    @Override
    public void onLoop(Animator anim, int loopCount) {

    }

}
