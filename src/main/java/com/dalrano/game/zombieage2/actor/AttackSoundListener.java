/*
 * Applies a zombie's melee blow to its current target on frames 3 to 5 of the attack animation,
 * gated and reset by attackCooldownTimer, with a random sound chosen the same way as for barrier
 * attacks. On each loop of the animation it rechecks attack range, dropping the target flag when
 * out of range.
 */
package com.dalrano.game.zombieage2.actor;

import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.framework.util.SoundManager;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.AnimationListener;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.Animator;

class AttackSoundListener implements AnimationListener {
    final Zombie2 owner;

    AttackSoundListener(Zombie2 zombie) {
        owner = zombie;
    }

    @Override
    public void onStart(Animator loopAnimator) {
    }

    @Override
    public void onFrameChanged(Animator loopAnimator, int index) {
        if (index >= 3 && index <= 5 && owner.attackCooldownTimer > owner.getAttackDelay()) {
            // Damage is applied only if isNearEnemy passes. The cooldown reset and sound still
            // happen on a miss.
            if (owner.isNearEnemy(owner.target)) {
                // The direction is +1 when the target's getX2() lies right of the zombie and -1
                // otherwise.
                owner.target.spawnAt(owner.attackDamage, 1, 0.0f, owner.target.getX2() - owner.getX() > 0.0f ? 1 : -1);
            }
            owner.attackCooldownTimer = 0.0f;
            int sound = MathUtils.random(0, 6);
            if (sound == 0) {
                SoundManager.playSound(19);
            } else if (sound == 1) {
                SoundManager.playSound(60);
            } else if (sound == 2) {
                SoundManager.playSound(61);
            } else if (sound == 3 && owner.spec.getId() == 5) {
                SoundManager.playSound(13);
            }
        }
    }

    @Override
    public void onComplete(Animator loopAnimator) {
    }

    @Override
    public void onLoop(Animator loopAnimator, int loopIndex) {
        // Out of range clears hasTarget. In range, an attack animation whose name ends in attack2
        // triggers updateAnimation after every loop.
        if (!owner.isInAttackRange(owner.target)) {
            owner.hasTarget = false;
        } else if (owner.attackAnimation.endsWith("attack2")) {
            owner.updateAnimation();
        }
    }
}
