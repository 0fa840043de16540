/*
 * Fires a Monster's ranged attack partway through its attack animation and hands control back to
 * the Monster when the animation ends. onAnimationStart clears the spawned flag. The first onFrame
 * call at frame 7 or later sets the flag, takes a knife from the shared pool, launches it from the
 * owner toward the barrier's anchor, clears the owner's second target and may play a sound.
 * Because the flag is cleared only at animation start or construction, each run of the animation
 * launches at most one knife.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.badlogic.gdx.math.MathUtils;
import com.rennovio.gime.kanccllage2.animation.Barrier;
import com.rennovio.gime.kanccllage2.animation.FlyingKnife;
import com.rennovio.gime.kanccllage2.animation.frame.AnimationListener;
import com.rennovio.gime.kanccllage2.animation.Animator;
import com.rennovio.gime.kanccllage2.pool.KnifePool;
import com.renrira.game.fw.support.SoundManager;

class FrameEffectListener implements AnimationListener {
    final Monster owner;
    private final Barrier stage;
    boolean effectSpawned;

    FrameEffectListener(Monster owner, Barrier bar) {
        this.owner = owner;
        stage = bar;
        effectSpawned = false;
    }

    @Override
    public void onAnimationStart(final Animator animator) {
        // Re-arms the spawn for this run; without it, only the first run after construction would
        // ever launch a knife.
        effectSpawned = false;
    }

    @Override
    public void onFrame(final Animator animator, int frameNo) {
        if ( (frameNo >= 7) && (effectSpawned == false) ) {
            // Launch a single knife towards the barrier once the attack frame is reached
            effectSpawned = true;
            FlyingKnife effect =
                    KnifePool.getInstance().spawn();
            effect.setZIndex(owner.mZIndex-5);
            // The start x is mX plus 25 when flipped or minus 95 otherwise, so mX 200 gives 225 or
            // 105. The aim point is the anchor minus half the knife's width and minus its full
            // height. The next two arguments bound a band of mY plus or minus the vertical attack
            // range.
            effect.launchWithCallback(owner.attackDamage,
                    owner.mX +(owner.flippedHorizontal?25:-95),
                    owner.mY-100,
                    stage.getAnchorX() - effect.getWidth()*0.5f,
                    stage.getAnchorY() - effect.getHeight()
                    , owner.mY-owner.getAttackRangeY()
                    , owner.mY+owner.getAttackRangeY()
                    , owner.flippedHorizontal, stage);
            owner.target2 = null;

            // Both bounds are inclusive, so there are seven outcomes: 0 to 2 each play a sound, 3
            // plays one only at health 5, and 4 to 6 stay silent.
            int seed = MathUtils.random(0,6);
            if (seed == 0) {
                SoundManager.playSound(19);
            } else if (seed == 1) {
                SoundManager.playSound(60);
            } else if (seed == 2) {
                SoundManager.playSound(61);
            } else if (seed == 3 && owner.stats.getHealth() == 5) {
                SoundManager.playSound(13);
            }
        }
    }

    @Override
    public void onFrameEnd(final Animator animator, int frameNo) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        owner.startAttack();
    }
}
