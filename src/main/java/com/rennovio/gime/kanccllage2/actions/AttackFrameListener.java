/*
 * Runs a monster's melee hit from its attack animation. Frame changes fire the hit, and the end of
 * each loop decides whether to keep attacking. The hit lands only on frames 3 to 5, and only once
 * the owner's attackTimer has passed getAttackDelay(). Resetting that timer limits the owner to
 * one strike per delay, whether or not the target was still in range. When a loop finishes, the
 * owner leaves combat once canAttack fails, and a name ending in "attack2" restarts the attack
 * through startAttack.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.badlogic.gdx.math.MathUtils;
import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2;
import com.renrira.game.fw.support.SoundManager;

class AttackFrameListener implements AnimatedSprite2.AnimationListener {
    final Monster owner;

    AttackFrameListener(Monster monster) {
        this.owner = monster;
    }

    @Override
    public void onAnimationStart(AnimatedSprite2.Animator animator) {
    }

    @Override
    public void onAnimationEnd(AnimatedSprite2.Animator animator) {
    }

    @Override
    public void onFrameChanged(AnimatedSprite2.Animator animator, int i) {
        // With frames 3, 4 and 5 all passing the frame test, the timer check is what stops a
        // second hit within the same swing.
        if (i >= 3 && i <= 5 && this.owner.attackTimer > this.owner.getAttackDelay()) {
            if (this.owner.isTargetInRange(this.owner.target)) {
                // The last argument is the side the target is on: 1 when its centre x is greater
                // than the owner's x, otherwise -1, so equal x counts as -1.
                this.owner.target.takeDamage(this.owner.attackDamage, 1, 0.0f, this.owner.target.getCenterX() - this.owner.getX() > 0.0f ? 1 : -1);
            }
            // The timer is reset even when the range check failed, so a missed swing still uses up
            // the cooldown.
            this.owner.attackTimer = 0.0f;
            // random(0, 6) gives seven outcomes. Rolls 4 to 6 match no case and play nothing, and
            // roll 3 plays a sound only for type index 5.
            switch (MathUtils.random(0, 6)) {
                case 0:
                    SoundManager.playSound(19);
                    break;
                case 1:
                    SoundManager.playSound(60);
                    break;
                case 2:
                    SoundManager.playSound(61);
                    break;
                case 3:
                    if (this.owner.stats.getTypeIndex() == 5) {
                        SoundManager.playSound(13);
                        break;
                    }
                    break;
            }
        }
    }

    @Override
    public void onLoopFinished(AnimatedSprite2.Animator animator, int i) {
        // canAttack is checked first, so an owner that can no longer attack never restarts an
        // "attack2" animation.
        if (!this.owner.canAttack(this.owner.target)) {
            this.owner.isEngaged = false;
        } else if (this.owner.attackAnim.endsWith("attack2")) {
            this.owner.startAttack();
        }
    }
}
