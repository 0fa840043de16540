/*
 * Spawns a blood effect beside the zombie when the animation it listens to completes; the start,
 * frame and loop callbacks do nothing.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.AnimationListener;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.Animator;
import com.dalrano.game.zombieage2.pool.EffectPool2;

/**
 * DIRECTIONAL EFFECT LISTENER
 */
class DirectionalEffectListener implements AnimationListener {

    final ZombieAi owner;

    DirectionalEffectListener(ZombieAi own) {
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
        // Blood lands 60 scaled units to the right when flipped and to the left otherwise; with
        // SCALE_FACTOR 1.5 that puts it 90 units from getX(), at the same y.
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
