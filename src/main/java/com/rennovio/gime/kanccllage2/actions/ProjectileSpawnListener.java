/*
 * Throws one knife from a pooled FlyingKnife when the attack animation reaches frame 7. The knife
 * is aimed at the target's centre, limited to a vertical band of the owner's attack range. Each
 * animation start re-arms the throw, and the animation's end starts the next attack.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2;
import com.rennovio.gime.kanccllage2.animation.FlyingKnife;
import com.rennovio.gime.kanccllage2.pool.KnifePool;
import com.renrira.game.fw.activity.RGame;

class ProjectileSpawnListener implements AnimatedSprite2.AnimationListener {
    /**
     * Limits each animation run to a single knife, even though every frame from 7 onward passes
     * the frame test.
     */
    boolean fired;
    final Monster owner;

    ProjectileSpawnListener(Monster monster) {
        this.owner = monster;
        this.fired = false;
    }

    @Override
    public void onAnimationStart(AnimatedSprite2.Animator animator) {
        // Reset here so a restarted animation can throw again.
        this.fired = false;
    }

    @Override
    public void onAnimationEnd(AnimatedSprite2.Animator animator) {
        this.owner.startAttack();
    }

    @Override
    public void onFrameChanged(AnimatedSprite2.Animator animator, int i) {
        // This frame needs a non-null owner.target, since its centre x is read for aiming.
        if (i >= 7 && !this.fired) {
            this.fired = true;
            FlyingKnife knife = KnifePool.getInstance().spawn();
            // Placed 5 below the owner's z-index.
            knife.setZIndex(this.owner.mZIndex - 5);
            // The knife starts 25 scaled units to +x of the owner when flipped, or 95 to -x
            // otherwise, and 100 scaled units above the owner's y. For example, at a scale factor
            // of 1, mX 300 starts it at 325 or 205.
            knife.launch(this.owner.attackDamage,
                    this.owner.mX + (this.owner.flippedHorizontal ? (25 * RGame.SCALE_FACTOR)
                            : (-95 * RGame.SCALE_FACTOR)),
                    this.owner.mY - (100 * RGame.SCALE_FACTOR), this.owner.target.getCenterX() - knife.getWidth() * 0.5f,
                    this.owner.mY - knife.getHeight(), this.owner.mY - this.owner.getAttackRangeY(),
                    this.owner.mY + this.owner.getAttackRangeY(), this.owner.flippedHorizontal);
        }
    }

    @Override
    public void onLoopFinished(AnimatedSprite2.Animator animator, int i) {
    }
}
