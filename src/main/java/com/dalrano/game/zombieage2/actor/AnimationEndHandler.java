/*
 * Decides what a zombie does next each time the animation it listens to completes, reading and
 * driving state held on the owning Zombie2. For zombieType 5 it goes straight to the target check.
 * Other types first look at whether the feet are still playing the move animation; if so, the body
 * is restarted on the same animation so the two halves line up. Otherwise the zombie walks toward
 * a known target, attacks once the cooldown has run, or falls back to looping idle on both
 * animators. The start, frame and loop callbacks do nothing.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.AnimationListener;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.Animator;

class AnimationEndHandler implements AnimationListener {
    final Zombie2 owner;

    AnimationEndHandler(Zombie2 zombie) {
        owner = zombie;
    }

    @Override
    public void onStart(Animator loopAnimator) {
    }

    @Override
    public void onFrameChanged(Animator loopAnimator, int index) {
    }

    @Override
    public void onComplete(Animator loopAnimator) {
        if (owner.zombieType == 5) {
            // When hasTarget is false, a non-null target starts movement toward it; a null target
            // leaves both animators looping idle.
            if (!owner.hasTarget) {
                if (owner.target != null) {
                    owner.moveTowards(owner.target);
                } else {
                    owner.bodyAnimation.play("idle", true, -1);
                    owner.footAnimation.play("idle", true, -1);
                }
            } else if (owner.attackCooldownTimer > owner.getAttackDelay()) {
                // Attacks only when attackCooldownTimer is strictly greater than getAttackDelay();
                // an equal value falls through to idle.
                owner.attack();
            } else {
                owner.bodyAnimation.play("idle", true, -1);
                owner.footAnimation.play("idle", true, -1);
            }
        } else if (owner.footAnimation.getCurrentName().equals(owner.moveAnimation)) {
            // Restarts the body on the feet's current animation at the feet's frame and repeat
            // count, so the upper and lower halves stay in step. No target or attack check runs on
            // this path.
            owner.bodyAnimation.play(owner.footAnimation.getCurrentName(), owner.footAnimation.getFrameIndex(), owner.footAnimation.getRepeats());
        } else if (!owner.hasTarget) {
            if (owner.target != null) {
                owner.moveTowards(owner.target);
            } else {
                owner.bodyAnimation.play("idle", true, -1);
                owner.footAnimation.play("idle", true, -1);
            }
        } else if (owner.attackCooldownTimer > owner.getAttackDelay()) {
            owner.attack();
        } else {
            owner.bodyAnimation.play("idle", true, -1);
            owner.footAnimation.play("idle", true, -1);
        }
    }

    @Override
    public void onLoop(Animator loopAnimator, int loopIndex) {
    }
}
