/*
 * Lands a zombie's blow on one fixed Barrier during frames 3 to 5 of an attack animation, using
 * the owner's cooldown timer as a gate. Each qualifying frame damages the barrier if it still
 * stands, resets the cooldown and may play one of several sounds. A takeDamage result of -1 also
 * clears the zombie's grabbed survivor and shifts it sideways.
 */
package com.dalrano.game.zombieage2.actor;

import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.SoundManager;
import com.dalrano.game.zombieage2.aerial.Barrier;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.AnimationListener;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.Animator;

class AttackMoveListener implements AnimationListener {
    final Zombie2 owner;
    private final Barrier target;

    AttackMoveListener(Zombie2 zombie, Barrier t) {
        owner = zombie;
        target = t;
    }

    @Override
    public void onStart(Animator loopAnimator) {
    }

    @Override
    public void onFrameChanged(Animator loopAnimator, int index) {
        // The frame window spans 3, 4 and 5, but the cooldown is reset to 0 on the first
        // qualifying frame. So with a non-negative attack delay, at most one hit lands per
        // cooldown.
        if (index >= 3 && index <= 5 && owner.attackCooldownTimer > owner.getAttackDelay()) {
            // The direction argument is +1 when the barrier's centre lies right of the zombie and
            // -1 otherwise. A return of -1 drops the grabbed survivor and moves the zombie 100
            // scaled units, to the right when flipped and to the left when not.
            if (!target.isDestroyed() && target.takeDamage(owner.attackDamage, target.getCenterX3() - owner.getX() > 0.0f ? 1 : -1) == -1) {
                owner.grabbedSurvivor = null;
                Zombie2 zombie = owner;
                float f = 100.0f * RGame.SCALE_FACTOR;
                int i = owner.flippedHorizontal ? 1 : -1;
                zombie.moveBy(((float) i) * f, 0.0f);
            }
            owner.attackCooldownTimer = 0.0f;
            // MathUtils.random(0, 6) is inclusive, so it has seven outcomes. Values 0 to 2 each
            // play a sound, 3 plays one only when spec id is 5, and 4 to 6 are silent.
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
    }
}
