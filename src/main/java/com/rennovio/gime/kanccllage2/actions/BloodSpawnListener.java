/*
 * Spawns a blood effect beside a shooter unit each time an animation it listens to finishes. The
 * start, frame and loop callbacks are empty.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2;
import com.rennovio.gime.kanccllage2.pool.EffectPool2;
import com.renrira.game.fw.activity.RGame;

class BloodSpawnListener implements AnimatedSprite2.AnimationListener {

    final ShooterUnit owner;

    BloodSpawnListener(ShooterUnit owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(AnimatedSprite2.Animator animator) {
    }

    @Override
    public void onAnimationEnd(AnimatedSprite2.Animator animator) {
        // The blood lands 60 scaled units to one side, chosen by the flip: with scale 2 and x 400
        // it lands at 520 when flipped and 280 otherwise. The last two arguments are fixed.
        if(owner.flippedHorizontal) {
            EffectPool2.getInstance().spawnBlood(owner.getX()+ RGame.SCALE_FACTOR*60, owner.getY(), 1.0f, 4);
        } else {
            EffectPool2.getInstance().spawnBlood(owner.getX()- RGame.SCALE_FACTOR*60, owner.getY(), 1.0f, 4);
        }
    }

    @Override
    public void onFrameChanged(AnimatedSprite2.Animator animator, int frameIndex) {

    }

    @Override
    public void onLoop(AnimatedSprite2.Animator animator, int loopCount) {

    }
}
