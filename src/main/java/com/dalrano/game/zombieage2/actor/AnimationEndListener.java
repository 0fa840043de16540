/*
 * Chooses a zombie's next action when the animation it listens to completes, like the other
 * completion handler but with a blindness check that comes first. While blindTimer is positive,
 * the zombie plays get_blind on both animators instead of acting. Otherwise zombieType 5 goes
 * straight to the target check, and other types first resync the body to a still-running move
 * animation on the feet. After that the zombie moves toward a target, attacks when the cooldown
 * exceeds the attack delay, or idles on both animators.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.AnimationListener;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.Animator;

class AnimationEndListener implements AnimationListener {
    final Zombie2 owner;

    AnimationEndListener(Zombie2 zombie) {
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
        // A positive blindTimer overrides every other branch. applyBlind(0, 0) is called, then
        // feet and body both play get_blind, so no movement or attack is chosen on this
        // completion.
        if (owner.blindTimer > 0.0f) {
            owner.applyBlind(0.0f, 0.0f);
            owner.footAnimation.play("get_blind");
            owner.bodyAnimation.play("get_blind");
        } else if (owner.zombieType == 5) {
            if (!owner.hasTarget) {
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
        } else if (owner.footAnimation.getCurrentName().equals(owner.moveAnimation)) {
            // Copies the feet's animation name, frame index and repeat count onto the body so both
            // restart together.
            owner.bodyAnimation.play(owner.footAnimation.getCurrentName(), owner.footAnimation.getFrameIndex(), owner.footAnimation.getRepeats());
        } else if (!owner.hasTarget) {
            if (owner.target != null) {
                owner.moveTowards(owner.target);
            } else {
                owner.bodyAnimation.play("idle", true, -1);
                owner.footAnimation.play("idle", true, -1);
            }
        } else if (owner.attackCooldownTimer > owner.getAttackDelay()) {
            // Attacks only when the cooldown timer is strictly past getAttackDelay(); otherwise
            // both animators loop idle.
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
